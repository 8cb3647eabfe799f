/*
 * Counts directories, files and file bytes while walking a file tree, adding the totals to the
 * PathCounters.Counters it is given. newBasicCounter and newDetailedCounter supply the two kinds
 * of counters. Equality, hashing and toString all delegate to that counter.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Objects;

public class PathCountingVisitor extends FileVisitorBase {

	public static final String[] EMPTY_ARRAY = {};

	public final PathCounters.Counters counter;

	public PathCountingVisitor(final PathCounters.Counters pathCounter) {
		super();
		this.counter = Objects.requireNonNull(pathCounter, "pathCounter");
	}

	@Override
	public FileVisitResult postVisitDirectory(final Path dir, final IOException exc) throws IOException {
		counter.getDirectoryCounter().increment();
		return FileVisitResult.CONTINUE;
	}

	public void countFile(final Path file, final BasicFileAttributes attributes) {
		counter.getFileCounter().increment();
		counter.getByteCounter().add(attributes.size());
	}

	@Override
	public FileVisitResult visitFile(final Path file, final BasicFileAttributes attributes) throws IOException {
		// A path that no longer exists when it is visited is skipped, so it adds to neither the
		// file count nor the byte total.
		if (Files.exists(file)) {
			countFile(file, attributes);
		}
		return FileVisitResult.CONTINUE;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PathCountingVisitor)) {
			return false;
		}
		final PathCountingVisitor other = (PathCountingVisitor) obj;
		// Two visitors are equal when their counters are equal, because the counter is the only
		// state compared.
		return Objects.equals(counter, other.counter);
	}


	public static PathCountingVisitor newBasicCounter() {
		return new PathCountingVisitor(PathCounters.newBasicCounters());
	}

	public static PathCountingVisitor newDetailedCounter() {
		return new PathCountingVisitor(PathCounters.newDetailedCounters());
	}

	/**
	 * 获取用于此访问者的计数器。
	 *
	 */
	public PathCounters.Counters getCounter() {
		return counter;
	}

	@Override
	public int hashCode() {
		return Objects.hash(counter);
	}

	@Override
	public String toString() {
		return counter.toString();
	}
}

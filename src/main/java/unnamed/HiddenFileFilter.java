/*
 * File filter that accepts exactly the files File.isHidden reports as hidden. NEGATED_FILTER wraps
 * the shared instance to accept all other files.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;

public class HiddenFileFilter extends AbstractFileFilter implements Serializable
{
    public static final IOFileFilter INSTANCE = new HiddenFileFilter();
    public static final IOFileFilter NEGATED_FILTER = new NotFileFilter(HiddenFileFilter.INSTANCE);
    private static final long serialVersionUID = 8930842316112759062L;


    @Override
    public boolean accept(File file)
    {
        return file.isHidden();
    }

}

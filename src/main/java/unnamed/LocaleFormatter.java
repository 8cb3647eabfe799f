package unnamed;

import java.util.Locale;

/**
 * Formatter that creates a locale specific String from an integer value.
 */
@Deprecated
public interface LocaleFormatter {

  /**
   * Create a formatted String representation of a number value.
   *
   * @param value The number value to format.
   * @param loc The locale specific formatting rules to apply.
   * @return The formatted string
   */
  public String format(int value, Locale loc);

}

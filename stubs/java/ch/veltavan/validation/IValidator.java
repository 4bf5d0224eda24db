package ch.veltavan.validation;

import java.util.List;

/**
 * Stand-in for the maker's validation module: checks a text and tells what is wrong with it.
 */
public interface IValidator
{
  /**
   * @return the errors found in the value, empty or null when it is valid
   */
  List<ValidationError> validateValue(String value);
}

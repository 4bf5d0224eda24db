package ch.veltavan.validation;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the maker's validation module: an error message for the text from start to end
 * (exclusive); errors sort by position.
 */
public class ValidationError implements Comparable<ValidationError>
{
  public static final List<ValidationError> EMPTY = Collections.emptyList();

  public final String message;
  public final int start;
  public final int end;

  public ValidationError(String message, int start, int end)
  {
    this.message = message;
    this.start = start;
    this.end = end;
  }

  public static List<ValidationError> single(String message, int start, int end)
  {
    return Collections.singletonList(new ValidationError(message, start, end));
  }

  @Override
  public int compareTo(ValidationError other)
  {
    int result = Integer.compare(start, other.start);
    return result != 0 ? result : Integer.compare(end, other.end);
  }

  @Override
  public boolean equals(Object object)
  {
    if (!(object instanceof ValidationError))
    {
      return false;
    }
    ValidationError other = (ValidationError)object;
    return start == other.start && end == other.end && Objects.equals(message, other.message);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(message, start, end);
  }

  @Override
  public String toString()
  {
    return message + " [" + start + ", " + end + ")";
  }
}

package components;

import java.lang.annotation.Annotation;

/** Uniquely identifies a dependency in the container. */
public final class DependencyKey<T> {

  /** Creates a key for the given {@code type} without a qualifier. */
  public static <T> DependencyKey<T> ofType(Class<T> type) {
    // An unqualified key uses DefaultQualifier as its annotation, so it matches only keys built
    // the same way.
    return new DependencyKey<>(DefaultQualifier.class, type);
  }

  public final Class<? extends Annotation> annotationType;
  public final Class<T> type;

  public DependencyKey(Class<? extends Annotation> annotationType, Class<T> type) {
    this.annotationType = annotationType;
    this.type = type;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // Compares exact classes, so only another DependencyKey with the same type and qualifier is
    // equal.
    if (o == null || DependencyKey.class != o.getClass()) return false;

    DependencyKey<?> key = (DependencyKey<?>) o;
    if (!type.equals(key.type)) return false;
    if (!annotationType.equals(key.annotationType)) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    int result = type.hashCode();
    // Hashes the same two fields that equals compares, type first.
    result = 31 * result + annotationType.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    // Unqualified keys print as the bare type name. Qualified keys print as "@Annotation Type".
    if (annotationType == DefaultQualifier.class) {
      return type.getName();
    }
    return "@" + annotationType.getName() + " " + type.getName();
  }

  /** Identifies the default dependency, one which is not qualified with a custom annotation. */
  public @interface DefaultQualifier {}
}

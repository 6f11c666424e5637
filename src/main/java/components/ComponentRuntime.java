/*
 * Sorts a component descriptor's dependencies into fixed key sets, then answers each lookup only
 * after checking the set for its kind: direct gets use directKeys, set gets use setKeys and
 * provider gets use providerKeys. A key outside its set throws DependencyException before the
 * backing container is asked. Accepted requests pass through unchanged, apart from the
 * ComponentInterface wrapping in get(Class).
 */
package components;

import com.google.firebase.components.DependencyException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Restricts dependency lookups to the keys a component declares and forwards them to a delegate. */
public final class ComponentRuntime implements DependencyContainer {

  public final DependencyContainer delegate;

  /**
   * Unmodifiable views of sets built locally in the constructor, so they never change after
   * construction.
   */
  public final Set<DependencyKey<?>> directKeys;
  public final Set<DependencyKey<?>> providerKeys;
  public final Set<DependencyKey<?>> setKeys;

  public ComponentRuntime(ComponentDescriptor componentDescriptor, ComponentContainer container) {
    Set<DependencyKey<?>> dependencyKeys = new HashSet<>();
    Set<DependencyKey<?>> dependencyProviderKeys = new HashSet<>();
    Set<DependencyKey<?>> optionalProviderKeys = new HashSet<>();
    Set<DependencyKey<?>> requiredSetKeys = new HashSet<>();
    Set<DependencyKey<?>> optionalSetKeys = new HashSet<>();

    // Each dependency lands in one local set: injection 0 splits by whether type is 2, injection 2
    // always goes to optionalProviderKeys, and any other injection splits by type again, so
    // injection 1 with type 2 goes to optionalSetKeys.
    for (Dependency dependency : componentDescriptor.dependencies) {
      boolean directInjectionRequired = dependency.injection == 0;
      boolean setDependency = dependency.type == 2;
      if (directInjectionRequired) {
        if (setDependency) {
          requiredSetKeys.add(dependency.key);
        } else {
          dependencyKeys.add(dependency.key);
        }
      } else {
        boolean optional = dependency.injection == 2;
        if (optional) {
          optionalProviderKeys.add(dependency.key);
        } else {
          if (setDependency) {
            optionalSetKeys.add(dependency.key);
          } else {
            dependencyProviderKeys.add(dependency.key);
          }
        }
      }
    }

    // Any registrar makes the unqualified ComponentInterface key a direct dependency, which
    // get(Class) needs in order to pass its check for that class.
    if (!componentDescriptor.registrars.isEmpty()) {
      dependencyKeys.add(DependencyKey.ofType(componentapi.ComponentInterface.class));
    }

    this.directKeys = Collections.unmodifiableSet(dependencyKeys);
    this.providerKeys = Collections.unmodifiableSet(dependencyProviderKeys);
    Collections.unmodifiableSet(optionalProviderKeys);
    this.setKeys = Collections.unmodifiableSet(requiredSetKeys);
    Collections.unmodifiableSet(optionalSetKeys);
    this.delegate = container;
  }

  @Override
  public final <T> T get(Class<T> anInterface) {
    // ofType builds the unqualified key, so a dependency declared with a custom qualifier
    // annotation never matches here.
    DependencyKey<T> key = DependencyKey.ofType(anInterface);
    if (!directKeys.contains(key)) {
      throw new DependencyException(
          String.format("Attempting to request an undeclared dependency %s.", anInterface));
    }
    T value = delegate.get(anInterface);
    // Only the ComponentInterface lookup differs: each call wraps the container's object in a new
    // ComponentProxy.
    if (!anInterface.equals(componentapi.ComponentInterface.class)) {
      return value;
    }
    @SuppressWarnings("unchecked")
    componentapi.ComponentInterface reg = ((componentapi.ComponentInterface) value);
    return (T) new ComponentProxy(reg);
  }

  @Override
  public final <T> Set<T> getSet(DependencyKey<T> key) {
    if (!setKeys.contains(key)) {
      throw new DependencyException(
          String.format("Attempting to request an undeclared dependency Set<%s>.", key));
    }
    return delegate.getSet(key);
  }

  @Override
  public final <T> providers.Provider2<T> getProvider(DependencyKey<T> key) {
    if (!providerKeys.contains(key)) {
      throw new DependencyException(
          String.format("Attempting to request an undeclared dependency Provider<%s>.", key));
    }
    return delegate.getProvider(key);
  }

  @Override
  public final <T> providers.Provider2<T> getProvider(Class<T> anInterface) {
    return getProvider(DependencyKey.ofType(anInterface));
  }

  @Override
  public final <T> T get(DependencyKey<T> key) {
    // Same check as get(Class), but the value comes back as the container gives it, unwrapped even
    // for the ComponentInterface key.
    if (!directKeys.contains(key)) {
      throw new DependencyException(
          String.format("Attempting to request an undeclared dependency %s.", key));
    }
    return delegate.get(key);
  }

  public final Set getSet(Class anInterface) {
    return getSet(DependencyKey.ofType(anInterface));
  }

  public static final class ComponentProxy implements componentapi.ComponentInterface {

    public final componentapi.ComponentInterface component;

    public ComponentProxy(componentapi.ComponentInterface component) {
      this.component = component;
    }
  }
}

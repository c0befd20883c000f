/*
 * One object implementing several unrelated callback interfaces, with each method giving a fixed
 * answer. Only construct depends on state: the type chosen at construction, which the no-argument
 * constructor sets to 0. addDelayedShutdownHook is a separate static helper.
 */
package runtime;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.common.base.Preconditions;
import com.google.common.base.internal.Finalizer;
import com.google.common.base.u0_2;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.m3_2;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.observable.d3;
import io.reactivex.internal.operators.observable.g3_2;
import io.reactivex.internal.operators.observable.k3_2;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public final class MultiRoleHelper implements HttpExecuteInterceptor,
        u0_2, ObjectConstructor, Predicate, d3 {

  public MultiRoleHelper() {
    this(0);
  }

  /**
   * Null service or unit throws NullPointerException before anything is registered; otherwise a
   * JVM shutdown hook thread named after the service is added, running an m3_2 built from the
   * service, delay and unit.
   */
  public static void addDelayedShutdownHook(ExecutorService service, long initialDelayNs, TimeUnit unit) {
    Preconditions.checkNotNull(service);
    Preconditions.checkNotNull(unit);
    Thread thread = MoreExecutors.newThread(
        "DelayedShutdownHook-for-" + service, new m3_2(service, initialDelayNs, unit));
    Runtime.getRuntime().addShutdownHook(thread);
  }

  @Override
  public final Class a() {
    // Reading a static field makes sure the Finalizer class is initialized
    Logger logger = Finalizer.logger;
    return Finalizer.class;
  }

  /**
   * Leaves every request unchanged.
   */
  @Override
  public final void intercept(HttpRequest request) {
  }

  @Override
  public final Object construct() {
    // Type 3 gives an ArrayDeque, 4 a ConcurrentHashMap, and any other value, including the
    // default 0, a LinkedTreeMap; each call returns a new empty instance.
    switch (type) {case 3:
      return new ArrayDeque();
    case 4:
      return new ConcurrentHashMap();
    default:return new LinkedTreeMap();}
  }

  /**
   * Rejects every input.
   */
  @Override
  public final boolean test(Object url) {
    return false;
  }

  /**
   * Each call builds a fresh k3_2 with the argument 16.
   */
  @Override
  public final g3_2 call() {
    return new k3_2(16);
  }

  /**
   * Public and mutable, so changing it changes what later construct calls return.
   */
  public int type;

  public MultiRoleHelper(int type) {
    this.type = type;
  }
}

/*
 * Wraps classes named by strings so their public methods can be called by name without
 * compile-time types. setClass creates one instance of each class with its no-argument constructor
 * and indexes all its public methods under a "className_methodName" key. runMethod later looks up
 * that instance and method and invokes it with up to five arguments. Every failure is logged and
 * turned into a null result, so callers cannot tell a failure from a method that returned null or
 * void.
 */
package com.ky.com.usdk.pluy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AbClassInterface {

    /**
     * Owning plugin, used only to describe the plugin in error output; set through setPluy.
     */
    BasePluy pluy;

    /**
     * One instance per registered class path; registering a path again replaces the earlier
     * instance.
     */
    private Map<String, Object> classMap = new HashMap<>();

    /**
     * Only one Method per name survives, so among overloads the one kept is whichever getMethods
     * lists last.
     */
    private Map<String, Method> methodMap = new HashMap();

    public static AbClassInterface Build() {
        return new AbClassInterface();
    }

    /**
     * For example "a.Main" and "onCreate" give "a.Main_onCreate"; a null class name gives
     * "null_onCreate".
     */
    public String getMethodKey(String className, String methodName) {
        if (className == null) {
            return "null_" + methodName;
        }
        return className + "_" + methodName;
    }

    public boolean methodIsExist(String className, String methodName) {
        String key = getMethodKey(className, methodName);
        return methodMap.containsKey(key);
    }

    public Object runMethod(String className, String methodName, Object... params) {
        System.out.println("runMethod  class:" + className + " methodName:" + methodName + " ");
        if (className == null) {
            return null;
        }
        // A registered class without the method returns null here, which also guarantees that m
        // below is non-null.
        if (classMap.containsKey(className) && !methodIsExist(className, methodName)) {
            return null;
        }
        Object targetClass = classMap.get(className);
        if (targetClass == null) {
            return null;
        }
        try {
            Method m = methodMap.get(getMethodKey(className, methodName));

            // A varargs call with no arguments or an explicit null array invokes the target with
            // no arguments; invoke unwraps boxed numbers for primitive parameters.
            if (params == null || params.length == 0) {
                System.out.println("runMethod  class:" + className + " methodName:" + methodName + " no params");
                return m.invoke(targetClass);
            } else if (params.length == 1) {
                return m.invoke(targetClass, params[0]);
            } else {

                // Calls with more than five arguments match no branch and return null without
                // invoking anything.
                if (params.length == 2) {
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 0 " + params[0]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 1 " + params[1]);
                    return m.invoke(targetClass, params[0], params[1]);
                } else if (params.length == 3) {
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 0 " + params[0]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 1 " + params[1]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 2 " + params[2]);
                    return m.invoke(targetClass, params[0], params[1], params[2]);
                } else if (params.length == 4) {
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 0 " + params[0]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 1 " + params[1]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 2 " + params[2]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 3 " + params[3]);
                    return m.invoke(targetClass, params[0], params[1], params[2], params[3]);
                } else if (params.length == 5) {
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 0 " + params[0]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 1 " + params[1]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 2 " + params[2]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 3 " + params[3]);
                    System.out.println("runMethod  class:" + className + " methodName:" + methodName + " params 4 " + params[4]);
                    return m.invoke(targetClass, params[0], params[1], params[2], params[3], params[4]);
                }
            }
        } catch (Exception e) {
            System.err.println("run method error,pluy name:" + pluy.toString());
            System.err.println("run method error,method name:" + methodName);
            e.printStackTrace();
        }
        return null;
    }

    public AbClassInterface setClass(String... classPaths) {
        try {
            for (String path : classPaths) {
                // Class.forName uses this class's loader, so the class must be on the app's own
                // classpath.
                Class myApplication = Class.forName(path);
                Object targetClass = myApplication.newInstance();
                classMap.put(path, targetClass);

                Method methods[] = myApplication.getMethods();
                for (Method method : methods) {
                    System.out.println(path + "   method:" + method.getName());
                    methodMap.put(getMethodKey(path, method.getName()), method);
                }
            }
        } catch (Exception e) {
            // One bad path aborts the whole call with null, but paths registered earlier in the
            // same call stay in the maps.
            System.out.println("create plug error:" + classPaths);
            return null;
        }
        return this;
    }

    public AbClassInterface setPluy(BasePluy pluy) {
        this.pluy = pluy;
        return this;
    }

}

/*
 * Stand-in for the plug-in loader's callback: told the loaded class and its instance, or nulls
 * when the class could not be loaded.
 */
package com.mellario.freesky.dynamicload;

public interface ClassLoadNotify {
	void result(String jarName, long libId, Class<?> clazz, Object instance);
}

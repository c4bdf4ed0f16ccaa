/*
 * Holds one eagerly created instance, reachable only through getInstance.
 */
package com.aspose.omr.internal;

public class SingletonHolder {
	private static SingletonHolder instance = new SingletonHolder();

	private SingletonHolder() {
	}

	public static SingletonHolder getInstance() {
		return instance;
	}
}

/*
 * Empty generic interface that declares no methods.
 */
package com.welmetra.newpackage.adapter.wallet;

public interface Iitem<T> {
}

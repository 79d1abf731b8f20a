/*
 * Abstract content provider base holding a per-thread Boolean for an active transaction.
 */
package com.ixlerel.dev1046765.app1210196;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<Boolean>();
	
}

package com.ixlerel.dev1046765.app1210196;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Content uris for the files that the viewers share, served by the FileProvider that the
 * manifest declares.
 */
public final class FileProviderWrapper {

    private FileProviderWrapper() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}

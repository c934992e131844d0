/*
 * Shows the 401 dialog from AlertDialogUtils for the given context, passing null and false as its
 * other arguments.
 */
package com.example.module.common.utils;

import android.content.Context;

public class DialogShowUtils {

    public static void showLoginOutDialog(Context context) {
        AlertDialogUtils.show401Dialog(null, context, false);
    }
}

/*
 * Builds a plain AlertDialog for the DialogFragment to show; the framework calls onCreateDialog
 * whenever the fragment's dialog is created or recreated.
 */
package com.normevo.granitec.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Asks the member to confirm; either answer closes it.
 */
public class ConfirmationDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The text and labels are literal strings rather than resources, and neither button has a
        // listener of its own.
        return new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure?")
                .setPositiveButton("Yes", null)
                .setNegativeButton("No", null)
                .create();
    }
}

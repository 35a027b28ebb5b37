package com.welmetra.newpackage.pickerview;

import androidx.fragment.app.DialogFragment;

/**
 * The time picker dialog that OnDateSetListener reports from. The app names it only as that
 * parameter type; nothing opens it.
 */
public class TimePickerDialog extends DialogFragment {
}

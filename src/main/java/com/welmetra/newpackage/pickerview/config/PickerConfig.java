package com.welmetra.newpackage.pickerview.config;

/**
 * Settings shared by a time picker's wheels and their adapters.
 */
public class PickerConfig {
}

/*
 * Static, stateless checks that each return true when the device lacks a phone part or looks like
 * an emulator. The parts checked are a Bluetooth adapter and a light sensor. The emulator signs
 * are build properties, QEMU files and an x86 main ABI. Callers combine the results themselves; no
 * check calls another, apart from the shared lowercasing helper.
 */
package com.welmetra.newpackage.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;
import java.util.Locale;

/**
 * Checks that registration uses to refuse emulators and devices that are not phones.
 */
public class AndroidIdUtils {

    /**
     * Files that only emulators (QEMU based) have.
     */
    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/dev/goldfish_pipe",
            "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"
    };

    public static boolean notHasBlueTooth() {
        // getDefaultAdapter returns null on hardware without Bluetooth.
        return BluetoothAdapter.getDefaultAdapter() == null;
    }

    public static boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Counts as missing when the sensor service itself is unavailable or has no light sensor.
        return sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }

    /**
     * True when the build properties name an emulator.
     */
    public static boolean isFeatures() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        // Any single match is enough, except that brand and device must both start with "generic".
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator") || fingerprint.contains("vbox")
                || model.contains("google_sdk") || model.contains("emulator")
                || model.contains("android sdk built for") || model.contains("sdk_gphone")
                || lower(Build.MANUFACTURER).contains("genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.equals("sdk") || product.startsWith("sdk_") || product.contains("_sdk")
                || product.contains("emulator") || product.contains("vbox")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || hardware.contains("vbox");
    }

    /**
     * True when emulator files exist or the main CPU ABI is an x86 one (PC emulators).
     */
    public static boolean checkIsNotRealPhone() {
        // Finding one of the listed paths is enough; the ABI is then not checked.
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        String[] abis = Build.SUPPORTED_ABIS;
        // Only the first, preferred ABI counts. For example, ["x86_64", "x86"] is flagged and
        // ["arm64-v8a", "armeabi-v7a"] is not.
        return abis != null && abis.length > 0 && lower(abis[0]).startsWith("x86");
    }

    private static String lower(String s) {
        // Locale.US keeps lowercasing stable under any device locale, and a null property becomes
        // "" so no check throws.
        return s == null ? "" : s.toLowerCase(Locale.US);
    }
}

/*
 * Converts dp to pixels with the screen density, and holds a small counting routine that logs its
 * result.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UIUtil {

    public static int dip2px(@Nullable final Context context, final float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, which gives 5.
        return (int) (dipValue * scale + 0.5f);
    }

    // Logs how many distinct sums 3*a + 5*b exist with a + b <= 10
    public static  void ss(){
        List<Integer> ss  = new ArrayList<>();
        for (int i =0;i<=10;i++){
            for(int j=0;j<=10-i;j++){
                int kk =((10-i-j)*3+j*5);
                if(!ss.contains(kk)){
                    ss.add(kk);
                }
            }
        }
        Log.i("dssss", "--" + ss.size());
    }

}

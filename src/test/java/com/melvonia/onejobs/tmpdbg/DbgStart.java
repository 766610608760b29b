package com.melvonia.onejobs.tmpdbg;
import android.view.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class DbgStart {
  @Test public void t() {
    View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(com.melvonia.onejobs.R.layout.activity_main, null);
    dump(v, "");
  }
  static void dump(View v, String ind) {
    System.out.println(ind + v.getClass().getName() + " id=" + Integer.toHexString(v.getId()));
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
  }
}

/*
 * Shared base type for screens; it extends Activity and adds no fields or behaviour of its own.
 */
package cn.ellator.imovie;

import android.app.Activity;

public class BaseActivity extends Activity{
}

/*
 * Adjusts the status bar's color, transparency and icon tone across Android versions and vendor
 * ROMs. The mode setters branch on RomUtils.getRomType. Type 1 sets vendor extra window flags by
 * reflection. Type 2 uses the system light-status-bar flag above API 23, and a reflected window
 * attribute otherwise. Type 3 uses only the system flag. Reflection failures are swallowed, so on
 * devices without the expected fields nothing changes.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 *
 * 状态栏的相关工具类
 *
 */
public class StatusBarUtils {

    /**
     * 设置MIUI的沉浸栏模式
     */
    public static void setMiuiStatusBarDarkMode(Object o, boolean darkMode) {
        Window window = null;
        if (o instanceof Activity) {
            window = ((Activity) o).getWindow();
        } else if (o instanceof Window) {
            window = (Window) o;
        }
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The dark-mode bit comes from a vendor LayoutParams class and is applied through
                // setExtraFlags(value, mask). Passing the bit as both arguments sets it; passing 0
                // with the bit as the mask clears it. If the class or method is missing, the
                // exception skips the system-flag step below as well.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);  //状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
				}
				
				// setSystemUiVisibility replaces every visibility bit rather than adding to them,
				// so any earlier flags are lost.
				if(Build.VERSION.SDK_INT >= 23 && RomUtils.usesSystemLightStatusBar()){
					if (darkMode) {
						window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
					}else {
						window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
					}
				}
				
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's internal status_bar_height dimen id by reflection and converts
        // it to pixels with this context's resources. On any failure it prints the stack trace and
        // returns 0.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 6.0
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setStatusBarModeM(Object o, boolean darkText, boolean dark) {
        View decorView = null;
        if (o instanceof Activity) {
            decorView = ((Activity) o).getWindow().getDecorView();
        } else if (o instanceof Window) {
            decorView = ((Window) o).getDecorView();
        }
        if (decorView == null) {
            return;
        }
        // Dark text sets LIGHT_STATUS_BAR, and dark adds LAYOUT_FULLSCREEN so content draws under
        // the bar. Light text keeps LAYOUT_STABLE instead. For example, darkText true with dark
        // false yields LIGHT_STATUS_BAR alone.
        if (darkText) {
            if (dark) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (dark) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 修改魅族状态栏字体颜色
     */
    public static boolean setMeizuStatusBarDarkIcon(Object o, boolean dark) {
        Window window = null;
        if (o instanceof Activity) {
            window = ((Activity) o).getWindow();
        } else if (o instanceof Window) {
            window = (Window) o;
        }
        if (window != null) {
            boolean result = false;
            try {
                // Toggles one bit in a vendor-added LayoutParams field. The bit is read from a
                // static field, which is why getInt takes null, and the current flags come from
                // this window's attributes. Returns true only if every reflective step succeeded.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
            return result;
        } else {
            return false;
        }
    }

    /**
     * 粗糙地设置状态栏样式，具体视各系统状况而定
     */
    public static void setStatusBarMode(Activity activity, boolean darkText, boolean dark) {
        // The ROM type is detected once and cached in StatusBarConfig. Any type other than 1, 2 or
        // 3 leaves the bar untouched.
        int type = StatusBarConfig.statusBarType;
        if (type == -1) {
            StatusBarConfig.statusBarType = RomUtils.getRomType();
        }
        type = StatusBarConfig.statusBarType;
        switch (type) {
            case 1:
                setMiuiStatusBarDarkMode(activity, darkText);
                break;
            case 2:
                // The test is strictly greater than 23, so API 23 itself takes the reflective
                // path.
                if(Build.VERSION.SDK_INT > 23){
                    setStatusBarModeM(activity, darkText, dark);
                }else{
                    setMeizuStatusBarDarkIcon(activity, darkText);
                }
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setStatusBarModeM(activity, darkText, dark);
                }
                break;
            default:
        }
    }

    /**
     * 粗糙地设置状态栏样式，具体视各系统状况而定
     */
    @RequiresApi(api= Build.VERSION_CODES.M)
    public static void setWindowStatusBarMode(Window window, boolean darkText, boolean dark) {
        // Unlike setStatusBarMode, this detects the ROM type on every call and never touches the
        // cached value. Callers must be on API 23 or later.
        int sdk = Build.VERSION.SDK_INT;
        int type = RomUtils.getRomType();
        switch (type) {
            case 1:
                setMiuiStatusBarDarkMode(window, darkText);
                break;
            case 2:
                if (sdk > 23) {
                    setStatusBarModeM(window, darkText, dark);
                } else {
                    setMeizuStatusBarDarkIcon(window, darkText);
                }
                break;
            case 3:
                setStatusBarModeM(window, darkText, dark);
                break;
            default:
        }
    }


    /**
     * 设置状态栏色值
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds drawn for the color to
        // show. color is a color resource id resolved through the activity's resources, not an
        // ARGB value.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(color));
    }

    /**
     * 设置状态栏透明
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // With LAYOUT_FULLSCREEN, content is laid out beneath the transparent bar, and any earlier
        // system UI flags are replaced.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}

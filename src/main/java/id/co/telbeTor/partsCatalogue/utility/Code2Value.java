/*
 * Maps a product-type code string to resources: a display name, chosen by device class, and an
 * icon image. getProductIdResource picks a string resource id, with separate tablet entries for
 * codes 10, HB, 52 and 56, and getProductIdName turns that id into text through the context.
 * Unknown codes give 0 from both resource methods and empty text from getProductIdName, and a null
 * code throws NullPointerException on the first equals call.
 */
package id.co.telbeTor.partsCatalogue.utility;

import android.content.Context;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;

/** コードから値に変換するユーティリティクラス.
 *
 */
public class Code2Value {
    // CHECKSTYLE:OFF
    private Code2Value() {
        // Prevent instantiation

    }
    // CHECKSTYLE:ON

    /**製品種別から、種別名を取り出す.
     *
     * @param context
     *            context
     * @param code
     *            code
     * @return 種別名
     */
    public static String getProductIdName(final Context context,
            final String code) {
        // The check below avoids calling getString with 0, which is not a valid resource id, so an
        // unknown code just returns the initial empty result.
        String result = "";
        int productIdResource = getProductIdResource(code, context);
        if (productIdResource != 0) {
            result = context.getString(productIdResource);
        }
        return result;
    }

    /**製品分類取得.
     * @param code 製品原分類
     * @param context コンテキスト
     * @return 製品分類
     */
    public static int getProductIdResource(final String code,
            final Context context) {
        // 0 is returned for any code not listed, including a code that differs in case or has
        // surrounding spaces, since equals compares exactly.
        int result = 0;
        // The device class decides between phone and tablet names, and only codes 10, HB, 52 and
        // 56 differ between the branches. For example code 52 gives product_name_52 on a phone and
        // product_name_52_TB on a tablet, while code 12 gives product_name_12 on both.
        if (YamahaEnvironment.isSmartPhone()) {
            if (code.equals("10")) {
                result = R.string.product_name_10;
            } else if (code.equals("HB")) {
                result = R.string.product_name_HB;
            } else if (code.equals("12")) {
                result = R.string.product_name_12;
            } else if (code.equals("30")) {
                result = R.string.product_name_30;
            } else if (code.equals("31")) {
                result = R.string.product_name_31;
            } else if (code.equals("14")) {
                result = R.string.product_name_14;
            } else if (code.equals("13")) {
                result = R.string.product_name_13;
            } else if (code.equals("16")) {
                result = R.string.product_name_16;
            } else if (code.equals("15")) {
                result = R.string.product_name_15;
            } else if (code.equals("57")) {
                result = R.string.product_name_57;
            } else if (code.equals("52")) {
                result = R.string.product_name_52;
            } else if (code.equals("56")) {
                result = R.string.product_name_56;
            }
        } else {
            if (code.equals("10")) {
                result = R.string.product_name_10_TB;
            } else if (code.equals("HB")) {
                result = R.string.product_name_HB_TB;
            } else if (code.equals("12")) {
                result = R.string.product_name_12;
            } else if (code.equals("30")) {
                result = R.string.product_name_30;
            } else if (code.equals("31")) {
                result = R.string.product_name_31;
            } else if (code.equals("14")) {
                result = R.string.product_name_14;
            } else if (code.equals("13")) {
                result = R.string.product_name_13;
            } else if (code.equals("16")) {
                result = R.string.product_name_16;
            } else if (code.equals("15")) {
                result = R.string.product_name_15;
            } else if (code.equals("57")) {
                result = R.string.product_name_57;
            } else if (code.equals("52")) {
                result = R.string.product_name_52_TB;
            } else if (code.equals("56")) {
                result = R.string.product_name_56_TB;
            }
        }
        return result;
    }

    /** コードから製品種別の画像を取得.
     *
     * @param code
     * code
     * @return 画像のリソース
     */
    public static int getProductIdImageResource(final String code) {
        // Unlike the name lookup, the image does not depend on device class; each listed code maps
        // to one drawable and any other code to 0.
        int result = 0;
        if (code.equals("10")) {
            result = R.drawable.motorcyclesoff;
        } else if (code.equals("HB")) {
            result = R.drawable.hmotorcyclesoff;
        } else if (code.equals("12")) {
            result = R.drawable.pasoff;
        } else if (code.equals("30")) {
            result = R.drawable.generatoroff;
        } else if (code.equals("31")) {
            result = R.drawable.snowbloweroff;
        } else if (code.equals("14")) {
            result = R.drawable.atvoff;
        } else if (code.equals("13")) {
            result = R.drawable.snowmobileoff;
        } else if (code.equals("16")) {
            result = R.drawable.racingkartoff;
        } else if (code.equals("15")) {
            result = R.drawable.golfcaroff;
        } else if (code.equals("57")) {
            result = R.drawable.outboardmotoroff;
        } else if (code.equals("52")) {
            result = R.drawable.watervehicleoff;
        } else if (code.equals("56")) {
            result = R.drawable.marinedieseloff;
        }

        return result;
    }
}

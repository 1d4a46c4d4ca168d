package yq;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for Retrofit's converter-gson retrofit2.converter.gson.GsonConverterFactory under the
 * renamed name yq.a_2; f is create. It hands back the real factory.
 */
public final class a_2 {

    /**
     * GsonConverterFactory.create().
     */
    public static GsonConverterFactory f() {
        return GsonConverterFactory.create();
    }
}

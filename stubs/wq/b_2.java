package wq;

/**
 * Stand-in for Retrofit 2's retrofit2.Call under the renamed name wq.b_2 (the call that wq.c_2.b
 * adapts); a real retrofit2.Call, so it can be handed to Retrofit's own call adapters.
 */
public interface b_2<T> extends retrofit2.Call<T> {
}

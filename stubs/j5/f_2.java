package j5;

import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in for Glide's request.transition.Transition under the obfuscated name f_2; its one
 * member is Glide's own transition(current, adapter).
 */
public interface f_2<R> extends Transition<R> {
}

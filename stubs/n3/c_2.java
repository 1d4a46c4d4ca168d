package n3;

import androidx.viewbinding.ViewBinding;

/**
 * Stand-in for androidx.viewbinding.ViewBinding under the renamed name n3.c_2 that some generated
 * bindings implement; a real ViewBinding (getRoot keeps its name).
 */
public interface c_2 extends ViewBinding {
}

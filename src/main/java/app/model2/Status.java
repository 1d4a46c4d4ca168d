package app.model2;

import java.util.List;

/**
 * One page of team messages.
 */
public class Status {
    public List<FragmentHomeBinding> members;
}

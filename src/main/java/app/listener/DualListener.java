package app.listener;

/**
 * <p>
 *     Combines {@link OnPreListener} and {@link OnPostListener}.
 * </p>
 */
public interface DualListener extends OnPreListener,OnPostListener{
}

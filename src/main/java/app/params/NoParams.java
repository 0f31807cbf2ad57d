package app.params;

/**
 * Has no members; CollectionPresenter holds an instance of it.
 */
public class NoParams {
}

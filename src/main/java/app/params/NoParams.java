package app.params;

/**
 * Has no members; CollectionPresenter and the search and editor presenters hold an instance of it.
 */
public class NoParams {
}

// Stand-in for androidx AbsSavedState's EMPTY_STATE type: a saved state with no parent state.
package parcel;

public final class EmptyState extends AbsSavedState {
}

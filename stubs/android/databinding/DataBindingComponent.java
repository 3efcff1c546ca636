// Stand-in for the data-binding DataBindingComponent (android.databinding, library 3.2.x, not served).
// The data-binding compiler generates it per app; this app declares no binding adapters, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}

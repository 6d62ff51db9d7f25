// Name of androidx ActivityResultContracts.StartActivityForResult (see StartForResultContract).
package contract;

public final class PickContract extends contracts.StartForResultContract {
}

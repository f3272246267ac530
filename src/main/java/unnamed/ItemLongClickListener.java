package unnamed;

/**
 * 列表长按，见ItemClickListener
 */
public abstract class ItemLongClickListener extends ItemClickListener {
}

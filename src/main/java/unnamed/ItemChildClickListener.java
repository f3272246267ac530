package unnamed;

/**
 * 列表子View点击，见ItemClickListener
 */
public abstract class ItemChildClickListener extends ItemClickListener {
}

package unnamed;

/**
 * Marks a Now-tab card that acts on a tap (RadarCardView2). The card's members come from
 * AmberCardView and View.OnClickListener.
 */
public interface CardActions {
}

package unnamed;

/** A listener the points-exchange log adapter can hold; the adapter calls nothing on it. */
public interface ExchangePointsListener {
}

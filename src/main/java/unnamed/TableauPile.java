/*
 * Lays out a vertical tableau column in which layer index 0 is the top card and the last index is
 * the pile's base. addCard puts a card on top, detaching it from its old pile, then re-runs
 * arrange to position every layer; getPileHeight repeats arrange's spacing to give the drawn
 * height. restoreCards rebuilds a pile from a count followed by card indexes read from an
 * enumeration.
 */
package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import java.util.Enumeration;

import javax.microedition.lcdui.game.Layer;

public final class TableauPile extends CardPile {
    /**
     * Vertical step below a face-up card; arrange caps it at that card's height.
     */
    private int faceUpOffset = 0;
    /**
     * Step used for face-down cards and for layers that are not Card2.
     */
    public int faceDownOffset = 3;

    public TableauPile(int faceUpOffset) {
        this.faceUpOffset = faceUpOffset;
    }

    public final void arrange() {
        // Cards are centred horizontally in the column width.
        int offsetX = (getPileWidth() - Card2.cardWidth) / 2;
        int offsetY = 0;
        int size = getSize();
        Layer currentCard;
        // Walks from the base (last index) to the top (index 0). With faceUpOffset 15 and face-up
        // cards, the base sits at 0, the next card also at 0, then 15, 30 and so on.
        for (int i = size - 1; i >= 0; --i) {
            currentCard = getLayerAt(i);
            currentCard.setPosition(offsetX, offsetY);
            if (currentCard instanceof Card2 && ((Card2) currentCard).faceUp) {
                offsetY += faceUpOffset > currentCard.getHeight() ? currentCard.getHeight() : faceUpOffset;
            } else {
                offsetY += faceDownOffset;
            }
            // the bottom card is the pile's base; the next card lies on top of it
            if (i == size - 1) {
                offsetY = 0;
            }
        }
    }

    public final int getPileWidth() {
        // A set x overrides the width; otherwise it is an equal share of the screen across the
        // current game's stackCount piles.
        if (x != -1) return x;
        
        return Main.getInstace().get_MainGameScreen().getWidth() / SolitaireCanvas2.current.stackCount;
    }

    public final int getPileHeight() {
        // A set y likewise overrides the computed height.
        if (y != -1) return y;

        int height = 0;

        int size = getSize();
        if (size == 0) {
            return 0;
        }
        Layer currentCard;
        // As in arrange, each card from the one above the base up to the one under the top adds
        // its step.
        for (int i = 1; i < size - 1; ++i) {
            currentCard = getLayerAt(i);
            if (currentCard instanceof Card2 && ((Card2)currentCard).faceUp) {
                height += faceUpOffset > currentCard.getHeight() ? currentCard.getHeight() : faceUpOffset;
            }
            else if (((Card)currentCard).cardNumber != -1) {
                height += faceDownOffset;
            }
        }
        // The top card's full height is added last, so a pile holding only its base is one card
        // tall.
        height += Card2.cardHeight;
        return height;
    }

    public final void addCard(Card card) {
        // Detaching first keeps a card in at most one pile.
        if (card.pile != null) {
            card.pile.removeCard(card);
        }
        super.insertCard(card, 0);
        card.pile = this;
        arrange();
    }

    public final void restoreCards(Enumeration elements, boolean acePlaceholders) {
        Integer index, count = (Integer) elements.nextElement();
        for (int i = 0; i < count.intValue(); ++i) {
            index = (Integer) elements.nextElement();
            // -1 marks an empty placeholder card
            if (index.intValue() == -1) {
                // Restored cards go through CardPile's addCard directly, not the override above.
                super.addCard(new Card(acePlaceholders));
            }
            else {
                super.addCard(SolitaireCanvas2.current.cards[index.intValue()]);
            }
        }
    }
}

/*
 * Runs the Aces Up game on four tableau piles, which setupLayout gives a placeholder base card
 * each. startNewGame deals one card per pile, the Deal command and the star key deal a further row
 * from the stock, and FIRE either discards the focused top card or moves it to an empty pile. Each
 * of these moves first pushes captureState into the undo history, and restoreState reads that
 * vector back in the same order. After each handled key, keyPressed repaints, checks for a win and
 * refreshes the title.
 */
package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class AcesUpScreen extends SolitaireCanvas2 {
    private TableauPile[] piles;
    private Command dealCommand;

    public AcesUpScreen() {
        stackCount = 4;
        piles = new TableauPile[stackCount];
        for (int i = 0; i < stackCount; ++i) {
            // The constructor argument becomes the pile's face-up step, used by
            // TableauPile.arrange.
            piles[i] = new TableauPile(getCellWidth());
            // Setting x makes getPileWidth return one card width instead of a share of the screen
            // width, so paint advances by that amount per pile.
            piles[i].setX(Card2.cardWidth);
        }
        this.addCommand(getDealCommand());

        startNewGame();
    }

    public final void commandAction(Command cmd, Displayable child) {
        if (cmd == dealCommand) {
            // The snapshot is taken before dealing, so undo returns to the layout without the new
            // row.
            saveUndoState(captureState());
            Card2 card;
            for (int i = 0; i < stackCount; ++i) {
                card = drawCard();
                // drawCard can return null once the stock runs out; piles past that point get
                // nothing, so a short stock yields a partial row.
                if (card != null) {
                    piles[i].insertCard(card, 0);
                }
            }
            // The focused card may now be covered, so focus moves to the new top of its own pile.
            TableauPile tPile = (TableauPile) Card.focusedCard.pile;
            tPile.peekTop().focus();
            updateLayout();
            repaint();
        }
        else {
            super.commandAction(cmd, child);
        }
    }

    private Command getDealCommand() {
        if (dealCommand == null) {
            dealCommand = new Command("Deal", Command.BACK, 1);
        }
        return dealCommand;
    }

    public final void startNewGame() {
        super.startNewGame();
        for (int i = 0; i < stackCount; ++i) {
            // Index 0 is the top of a pile, so each card lands on the pile's placeholder base; no
            // null check is made here.
            piles[i].insertCard(drawCard(), 0);
        }
        // state keeps the freshly dealt layout as a snapshot.
        state = captureState();
        piles[0].peekTop().focus();
        updateLayout();
        checkEvaluation();
    }

    public final void keyPressed(int keyCode) {
        Card oldCard, targetCard = Card.focusedCard;

        TableauPile oldPile;
        TableauPile targetPile;

        // If the focused card is in none of the piles, LEFT and RIGHT act as though it were in
        // pile 0.
        int pileIndex = 0;
        for (int i = 0; i < stackCount; ++i) {
            if (targetCard.pile == this.piles[i]) {
                pileIndex = i;
                break;
            }
        }
        KeyVerifier.getInstance();
        // When the verifier reports expiry the key is ignored entirely, with no repaint or win
        // check.
        if (KeyVerifier.isExpired()) return;
        switch (getGameAction(keyCode)) {
            case LEFT:
                if (pileIndex > 0) {
                    piles[pileIndex - 1].peekTop().focus();
                }
                break;
            case RIGHT:
                if (pileIndex < stackCount - 1) {
                    piles[pileIndex + 1].peekTop().focus();
                }
                break;
            case FIRE:
                if (targetCard instanceof Card) {
                    oldCard = targetCard;
                    oldPile = (TableauPile) targetCard.pile;
                    // Suit -1 marks the placeholder of an empty pile, which can be neither
                    // discarded nor moved.
                    if (oldCard.suit == -1) break;
                    boolean removed = false;
                    // Every top card, the focused one included, is compared; the focused card
                    // never beats itself because the rank test is strict. Example: a focused 5
                    // with a 9 of the same suit on another pile gives 5 < 9, so the 5 is removed;
                    // a King goes when its suit's Ace shows, as 13 < 14.
                    for (int i = 0; i < stackCount; ++i) {
                        CardPile tPile = piles[i];
                        Card topCard = tPile.peekTop();
                        int targetRank = oldCard.rank;
                        int pileRank = topCard.rank;
                        // aces rank highest
                        if (pileRank == 1) pileRank = 14;
                        if (targetRank == 1) targetRank = 14;
                        if (oldCard.suit == topCard.suit && targetRank < pileRank) {
                            saveUndoState(captureState());
                            oldPile.removeCard(oldCard);
                            // Focus drops to the card now on top, or to the placeholder if the
                            // pile has emptied.
                            oldPile.peekTop().focus();
                            removed = true;
                            break;
                        }
                    }
                    // a card that cannot be removed moves to the next empty pile
                    if (!removed) {
                        for (int i = 0; i < stackCount; ++i) {
                            if (oldPile == this.piles[i]) {
                                // j walks the other three piles rightwards and wraps round with %
                                // stackCount; from pile 2 it checks 3, 0, then 1, and the first
                                // empty one gets the card.
                                for (int j = i + 1; j < stackCount + i; ++j) {
                                    // Size 1 means only the placeholder remains, so the pile is
                                    // empty.
                                    if (piles[j % stackCount].getSize() == 1) {
                                        saveUndoState(captureState());
                                        oldPile.removeCard(targetCard);
                                        piles[j % stackCount].insertCard(targetCard, 0);
                                        // Focus follows the moved card to its new pile.
                                        piles[j % stackCount].peekTop().focus();
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                break;
        }
        // Star, or on platforms whose name starts with nokiae the codes 117 and 85, deals a row
        // the same way as the Deal command.
        if (keyCode == KEY_STAR || (GameSettings.platform.startsWith("nokiae") && (keyCode == 117 || keyCode == 85))) {
            saveUndoState(captureState());
            Card2 card;
            for (int i = 0; i < stackCount; ++i) {
                card = drawCard();
                if (card != null) {
                    piles[i].insertCard(card, 0);
                }
            }
            targetPile = (TableauPile) Card.focusedCard.pile;
            targetPile.peekTop().focus();
        }
        repaint();
        // The win check runs after every handled key, plain navigation included.
        if (isGameWon()) {
            countGame();
            Main.getInstace().getDisplay().setCurrent(wonAlert);
        }
        updateLayout();
    }

    public final void setupLayout() {
        clearPiles();
        for (int i = 0; i < stackCount; ++i) {
            // Each pile gets a placeholder Card as its base, so getSize() == 1 means empty and
            // peekTop on an empty pile still returns a card.
            piles[i].insertCard(new Card(), 0);
        }
    }

    private void clearPiles() {
        Card.clearSelection();
        for (int i = 0; i < stackCount; ++i) {
            // Layers are removed from index 0 until none remain, placeholders included.
            while (piles[i].getSize() > 0) {
                piles[i].remove(piles[i].getLayerAt(0));
            }
        }
    }

    public final void updateLayout() {
        setTitle(gameName(gameType) + " | " + 
            "Left: " + deck.size() + 
            " | Wins: " + stats.getWinPercent() + "%");
    }

    public final void restoreState(Vector state) {
        int index = 0;
        // The stock is rebuilt from indexes into cards in the order captureState wrote them,
        // before the piles are reloaded.
        deck.removeAllElements();
        clearPiles();
        Enumeration enumeration = state.elements();
        Integer length = (Integer) enumeration.nextElement();
        for (int i = 0; i < length.intValue(); ++i) {
            index = ((Integer) enumeration.nextElement()).intValue();
            deck.addElement(cards[index]);
        }
        for (int i = 0; i < stackCount; ++i) {
            loadState(piles[i], enumeration);
        }
        updateLayout();
        repaint();
    }

    /**
     * Layout: stock size, each stock card's cardIndex, then every pile left to right.
     */
    public final Vector captureState() {
        Vector deal = new Vector();
        int count = deck.size();
        deal.addElement(new Integer(count));
        Enumeration enumeration = deck.elements();
        Card2 card;
        while (enumeration.hasMoreElements()) {
            card = (Card2)enumeration.nextElement();
            deal.addElement(new Integer(card.cardIndex));
        }
        for (int i = 0; i < stackCount; ++i) {
            storePile(piles[i], deal);
        }
        return deal;
    }

    private boolean isGameWon() {
        // Winning needs an empty stock and each pile holding exactly its placeholder plus an Ace.
        if (deck.size() > 0) {
            return false;
        }
        for (int i = 0; i < stackCount; ++i) {
            if (piles[i].getSize() == 2) {
                Card drawn = piles[i].peekTop();
                if (drawn.rank != 1) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    public final void paint(Graphics canvasGraphics) {
        super.paint(canvasGraphics);
        int offsetX = 0;
        int offsetY = 0;

        // If the focused card's bottom edge falls below the canvas, everything shifts up by the
        // overflow; a canvas 200 high with a 40-high card at y 180 gives offsetY -20.
        if (getHeight() < Card.focusedCard.getY() + Card.focusedCard.getHeight()) {
            offsetY = getHeight() - (Card.focusedCard.getY() + Card.focusedCard.getHeight());
        }

        for (int pileIdx = 0; pileIdx < this.stackCount; ++pileIdx) {
            piles[pileIdx].paint(canvasGraphics, offsetX, offsetY);
            offsetX += piles[pileIdx].getPileWidth();
        }
    }

    public final String getDescription() {
        return "The objective is to remove all the cards from the tableau except the 4 Aces.\n "+
        "Layout\n 4 tableau piles (top) - cards are dealt here 1 to each pile from the stock. " +
        "The top card of each pile is available for play. Any top card " +
        "that is of lower rank and the same suit of another top card may be removed " +
        "by putting the focus on it and pressing the space bar. Aces are considered to be of the highest rank. " +
        "Spaces may be filled by any card. At the start of the game 1 card is dealt to each pile.\n " +
        "stock (face down) - deal 1 card to each tableau pile by clicking. No re-deals.";
    }

    public final void onFullScreenChanged() {
        // The alert points to the star key, which keyPressed handles as a deal.
        Main.getInstace().getDisplay().setCurrent(new Alert("Full Screen", "Use the '*' key to deal a new row!", null, AlertType.INFO));
    }
}

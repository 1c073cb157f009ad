/*
 * Runs Yukon with seven tableau piles and a row of four foundation slots, each slot holding only
 * its current top card. keyPressed moves focus, selects a card and moves it with every card above
 * it onto a legal target, while the pound key or the Home command sends the focused top card home
 * through moveToFoundation. After each handled key or Home press, settleMoves repeats autoMove
 * until nothing more goes home, deferring title changes through autoMoving and titlePending, then
 * checks for a win. User moves save a captureState snapshot for undo first, and restoreState reads
 * it back in the same order.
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

public class YukonScreen extends SolitaireCanvas2 {
    public TableauPile[] tableau;
    public CardRow foundation;
    private Command homeCommand;

    public YukonScreen() {
        updateLayout();
        stackCount = 7;
        this.tableau = new TableauPile[stackCount];
        // Each foundation column is one screen-width share wide, matching the tableau column width
        // used in paint.
        this.foundation = new CardRow(Main.getInstace().get_MainGameScreen().getWidth() / stackCount);
        this.foundation.setVisibleCount(foundation.getSize());

        for (int i = 0; i < stackCount; ++i) {
            this.tableau[i] = new TableauPile(getCellWidth());
        }

        // One placeholder per foundation slot; moveToFoundation replaces these rather than
        // stacking on them.
        for (int i = 0; i < 4; ++i) {
            this.foundation.addCard(new Card(true));
        }
        this.foundation.setVisibleCount(foundation.getSize());
        this.addCommand(getHomeCommand());

        startNewGame();
    }

    public final void startNewGame() {
        super.startNewGame();
        dealCards();
        // state keeps the freshly dealt layout as a snapshot.
        state = captureState();
        tableau[0].peekTop().focus();
        updateLayout();
        checkEvaluation();
    }

    public void commandAction(Command cmd, Displayable child) {
        // The pile is read before the move, since a card sent home leaves it.
        CardPile oldPile = Card.focusedCard.pile;
        if (cmd == homeCommand) {
            // The snapshot is taken before the attempt but saved only when a card actually moved,
            // so a failed attempt adds no undo step.
            Vector prevState = captureState();
            if (moveToFoundation(Card.focusedCard)) {
                saveUndoState(prevState);
            }
            if (oldPile instanceof TableauPile) {
                oldPile.peekTop().focus();
            }
            // The card exposed by a successful move is turned face up.
            if (((TableauPile)oldPile).peekTop() instanceof Card2) {
                ((Card2)((TableauPile)oldPile).peekTop()).turnFaceUp();
            }
            settleMoves();
        }
        else {
            super.commandAction(cmd, child);
        }
    }

    private void settleMoves() {
        // autoMoving makes updateLayout defer title changes while cards go home one after another.
        autoMoving = true;
        // The loop stops once the game is won or a pass moves nothing.
        while (!isGameWon() && autoMove()) {
            continue;
        }
        autoMoving = false;
        if (titlePending) {
            updateLayout();
            titlePending = false;
        }
        repaint();
        if (isGameWon()) {
            countGame();
            Main.getInstace().getDisplay().setCurrent(wonAlert);
        }
    }

    public final Command getHomeCommand() {
        if (homeCommand == null) {
            homeCommand = new Command("Home", Command.BACK, 1);
        }
        return homeCommand;
    }

    public final boolean isGameWon() {
        Card current;
        for (int i = 0; i < 4; ++i) {
            // Each slot holds one card, so a King in every slot means all four suits are complete.
            current = (Card) foundation.getLayerAt(i);
            if (current.rank != 13) {
                return false;
            }
        }
        return true;
    }

    public final void restoreState(Vector state) {
        clearPiles();
        Enumeration elements = state.elements();
        // Reads face states, then the foundation, then each tableau pile, mirroring captureState's
        // write order; changing one order without the other corrupts restores.
        restoreFaceStates(elements);
        restorePile(foundation, elements, true);
        for (int i = 0; i < stackCount; ++i) {
            loadState(tableau[i], elements);
        }
        repaint();
        tableau[0].peekTop().focus();
    }

    public final Vector captureState() {
        Vector currentState = new Vector();
        saveFaceStates(currentState);
        storePile(foundation, currentState);
        for (int i = 0; i < stackCount; ++i) {
            storePile(tableau[i], currentState);
        }
        return currentState;
    }

    public final void setupLayout() {
        clearPiles();
        for (int i = 0; i < 4; ++i) {
            foundation.addCard(new Card(true));
        }
        for (int i = 0; i < stackCount; ++i) {
            // Each tableau pile gets a placeholder base so an emptied pile still has a top card.
            tableau[i].addCard(new Card());
        }
    }

    public final void clearPiles() {
        Card.clearSelection();
        for (int i = 0; i < stackCount; ++i) {
            tableau[i].clear();
        }
        foundation.clear();
    }

    public final void updateLayout() {
        // During settleMoves the update is deferred; titlePending tells settleMoves to redo it
        // afterwards.
        if (autoMoving) {
            titlePending = true;
        }
        else {
            setTitle(gameName(gameType) + " | " + "Wins: " + stats.getWinPercent() + "%");
        }
    }

    public void keyPressed(int keyCode) {
        int pileIndex = 0;
        // Focus in none of the tableau piles counts as pile 0 for LEFT and RIGHT.
        for (int i = 0; i < stackCount; ++i) {
            if (Card.focusedCard.pile == this.tableau[i]) {
                pileIndex = i;
                break;
            }
        }
        KeyVerifier.getInstance();
        if (KeyVerifier.isExpired()) return;
        CardPile referencePile = Card.focusedCard.pile;
        switch (getGameAction(keyCode)) {
            case LEFT:
                if (pileIndex > 0) {
                    this.tableau[pileIndex - 1].peekTop().focus();
                }
                break;
            case RIGHT:
                if (pileIndex < stackCount - 1) {
                    this.tableau[pileIndex + 1].peekTop().focus();
                }
                break;
            case UP:
                // index 0 is the top card, so higher indices lie further up the screen
                int focusedIndex = Card.focusedCard.indexInPile();
                // Only face-up Card2 layers take focus, so neither UP nor DOWN lands on a
                // face-down card or a plain Card.
                if (focusedIndex < referencePile.getSize() - 1) {
                    Card up = (Card) referencePile.getLayerAt(focusedIndex + 1);
                    if (up instanceof Card2 && ((Card2) up).faceUp) {
                        up.focus();
                    }
                }
                break;
            case DOWN:
                focusedIndex = Card.focusedCard.indexInPile();
                if (focusedIndex > 0) {
                    Card down = (Card) referencePile.getLayerAt(focusedIndex - 1);
                    if (down instanceof Card2 && ((Card2) down).faceUp) {
                        down.focus();
                    }
                }
                break;
            case FIRE:
                // Pressing FIRE on the selected card cancels the selection.
                if (Card.selectedCard == Card.focusedCard) {
                    Card.clearSelection();
                    break;
                }
                if (Card.selectedCard != null) {
                    CardPile selectedPile = Card.selectedCard.pile;
                    // Choosing a target in the selected card's own pile also cancels.
                    if (selectedPile == referencePile) {
                        Card.clearSelection();
                        break;
                    }
                    Card top = ((TableauPile) referencePile).peekTop();
                    // Legal when the target top is one rank higher with the other suit parity, or
                    // when the pile is empty (its placeholder on top) and the selected card is a
                    // King.
                    if (canStackOn(top, Card.selectedCard) || (top.cardNumber == -1 && Card.selectedCard.rank == 13)) {
                        saveUndoState(captureState());
                        int indexInPile = Card.selectedCard.indexInPile();
                        // Moves the selected card and every card above it, the selected one first;
                        // removing index i leaves lower indexes unchanged, so a run 7, 6, 5 at
                        // indexes 2, 1, 0 lands as 7, then 6, then 5, keeping its order.
                        for (int i = indexInPile; i >= 0; --i) {
                            Card current = (Card) selectedPile.getLayerAt(i);
                            selectedPile.removeCard(current);
                            referencePile.addCard(current);
                            referencePile.peekTop().focus();
                        }
                        // The card left exposed in the source pile is turned face up.
                        if (selectedPile instanceof TableauPile && selectedPile.peekTop() instanceof Card2) {
                            ((Card2) selectedPile.peekTop()).turnFaceUp();
                        }
                    }
                    // The selection ends whether or not the move was legal.
                    Card.clearSelection();
                    break;
                }
                // Placeholders (cardNumber -1) cannot be selected.
                if (Card.focusedCard.cardNumber != -1) {
                    Card.focusedCard.select();
                }
                break;
        }
        // Pound, or on platforms whose name starts with nokiae the codes 106 and 74, does the same
        // as the Home command.
        if (keyCode == KEY_POUND || (GameSettings.platform.startsWith("nokiae") && (keyCode == 106 || keyCode == 74))) {
            Vector prevState = captureState();
            if (moveToFoundation(Card.focusedCard)) {
                saveUndoState(prevState);
            }
            if (referencePile instanceof TableauPile) {
                referencePile.peekTop().focus();
            }
            if (((TableauPile)referencePile).peekTop() instanceof Card2) {
                ((Card2)((TableauPile)referencePile).peekTop()).turnFaceUp();
            }
        }
        // Runs after navigation keys too, so auto moves and the win check follow every handled
        // key.
        settleMoves();
    }

    public final boolean autoMove() {
        boolean success = false;
        Card card;
        int low = 13;
        int size = foundation.getSize();
        for (int i = 0; i < size; ++i) {
            card = (Card) foundation.getLayerAt(i);
            // low becomes the lowest rank on the foundation; a slot of rank -1 is mapped to 0 on
            // the next line.
            low = low < card.rank ? low : card.rank;
        }
        if (low == -1) low = 0;
        // only cards at most two ranks above the lowest foundation card are moved automatically
        for (int i = 0; i < stackCount; ++i) {
            card = tableau[i].peekTop();
            // Example: foundation ranks 3, 5, 4, 6 give low 3, so tops of rank 3 to 5 are tried;
            // low 0 lets only Aces and twos through.
            if (card.rank >= low && card.rank <= low + 2) {
                if (moveToFoundation(card)) {
                    if (Card.selectedCard == card) {
                        Card.clearSelection();
                    }
                    // Focus stays in the pile the card left.
                    if (Card.focusedCard == card) {
                        tableau[i].peekTop().focus();
                    }
                    success = true;
                    repaint();
                }
            }
        }
        return success;
    }

    public final boolean moveToFoundation(Card cardToMove) {
        boolean success = false;
        int slot;
        // Only a pile's top card goes home.
        if (cardToMove != null && cardToMove == cardToMove.pile.peekTop() && (slot = findFoundationSlot(cardToMove)) != -1) {
            TableauPile sourcePile = (TableauPile) cardToMove.pile;
            Card current = (Card) foundation.getLayerAt(slot);
            // Suit was settled by findFoundationSlot, so only rank is checked: an empty slot takes
            // an Ace, otherwise the card must be one above the slot's card, as a 5 onto a 4.
            if ((current.cardNumber == -1 && cardToMove.rank == 1) || current.rank == cardToMove.rank - 1) {
                cardToMove.pile.removeCard(cardToMove);
                if (sourcePile.peekTop() instanceof Card2) {
                    ((Card2) sourcePile.peekTop()).turnFaceUp();
                }
                // The slot's old card or placeholder is taken out and the new card inserted at the
                // same index, so slot order stays fixed and each slot shows only its top card.
                foundation.removeCard(current);
                foundation.insertCard(cardToMove, slot);
                if (Card.selectedCard == cardToMove) {
                    Card.clearSelection();
                }
                success = true;
            }
        }
        return success;
    }

    private int findFoundationSlot(Card card) {
        // Placeholders have no slot.
        if (card.cardNumber == -1) return -1;
        int emptySlot = -1;
        int size = foundation.getSize();
        for (int i = 0; i < size; ++i) {
            Card slot = (Card) foundation.getLayerAt(i);
            // A slot already holding the card's suit wins even if an empty slot comes earlier;
            // otherwise the first empty slot is returned, or -1 when none is free.
            if (slot.cardNumber == -1 && emptySlot == -1) {
                emptySlot = i;
            } else if (slot.cardNumber != -1 && card.suit == slot.suit) {
                return i;
            }
        }
        return emptySlot;
    }

    public boolean canStackOn(Card card, Card onCard) {
        // card must be exactly one rank above onCard and their suit values must differ in parity;
        // rank 8 suit 0 takes rank 7 suit 1 but not rank 7 suit 2.
        if ((card.suit % 2) + (onCard.suit % 2) == 1 && card.rank - 1 == onCard.rank) {
            return true;
        }
        return false;
    }

    public void dealCards() {
        Card2 card = null;
        for (int i = 0; i < stackCount; ++i) {
            // Pile i gets i + 1 cards as j runs from stackCount - i - 1 to stackCount - 1, and
            // only the card at j == stackCount - 1 is face up; pile 0 gets one card, pile 6 seven.
            for (int j = stackCount - i - 1; j < stackCount; ++j) {
                card = drawCard();
                if (j < stackCount - 1) {
                    card.turnFaceDown();
                } else {
                    card.turnFaceUp();
                }
                tableau[i].addCard(card);
            }
        }
        int count = 0;
        // The rest of the stock goes face up round-robin to piles 1 to 6 through count % 6 + 1, so
        // pile 0 gets none.
        while ((card = drawCard()) != null) {
            card.turnFaceUp();
            tableau[count % 6 + 1].addCard(card);
            ++count;
        }
    }

    public String getDescription() {
        return "The goal of Yukon is to put the entire deck in suit stacks of ascending rank, making stacks of " +
        "descending rank with alternating colors as an intermediate stage. Any face up card can be placed on a card at the top of a" +
        " stack which has a different color and a rank one greater than it. If the "+
        "moved card is not the top card in its stack, all cards above it will be moved along with it.\n"+
        " The initial setup for Yukon solitaire is the same as that of Klondike solitaire. "+
        "Seven card stacks are made containing from one to seven cards, with only the top card turned face up. " +
        "Instead of placing the remaining 24 cards in a stack which is cycled through, four cards are placed "+
        "face up on each stack except the leftmost.\n Layout\n The seven building stacks are in the middle of "+
        "the screen, with four suit stacks on the top. If all the face up cards of a stack are removed, "+
        "the topmost face down card will be turned over.\n A focused card is displayed in alternate colors. "+
        "You can move the focus between the focusable cards using the five way navigation.\n "+
        "A selected card has a green (black on B/W devices) rectangle around it."+
        "\n To select a card, move the focus over it and press the center key in the five way navigation. "+
        "To clear the selection, move the focus on the selected "+
        "card and press center key in the five way navigation again."+
        "\n Moving Cards\n The following are valid moves:\n " +
        "A card can be moved to a card which has a rank one more and a different color from it, moving all cards above it stack along with it.\n " +
        "An ace can be moved to its suit stack. This happens automatically.\n " +
        "A card at the top of a stack can be moved to its corresponding suit stack if the value of the card at the top of that stack" +
        " is one less than the card's value (Kings have a value of 13, queens 12, jacks 11 and an ace has a value of 1).\n "+
        "A King can be moved to an empty building stack."+
        "\n A card will be automatically moved to "+
        "the suit stacks from the tops of the building stacks if the cards which might be placed on top of it are already in the suit stacks. "+
        "Clicking undo will retract an automatic move.";

    }

    public final void onFullScreenChanged() {
        // The alert points to the pound key, which keyPressed treats as a Home move.
        Main.getInstace().getDisplay().setCurrent(new Alert("Full Screen", "Use the '#' key to take a card home!", null, AlertType.INFO));
    }

    public void paint(Graphics canvasGraphics) {
        super.paint(canvasGraphics);
        int offsetX = 0;
        int offsetY = 0;
        int colWidth = Main.getInstace().get_MainGameScreen().getWidth() / stackCount;

        // Twice the focused card's height must fit above the canvas bottom; any overflow becomes a
        // negative offsetY that shifts everything up.
        if (getHeight() < Card.focusedCard.getY() + Card.focusedCard.getHeight()*2) {
            offsetY = getHeight() - (Card.focusedCard.getY() + Card.focusedCard.getHeight()*2);
        }

        foundation.paint(canvasGraphics, offsetX, offsetY);

        for (int pileIdx = 0; pileIdx < this.stackCount; ++pileIdx) {

            // Tableau columns sit one foundation card height below the foundation row and advance
            // by an equal screen share.
            tableau[pileIdx].paint(canvasGraphics, offsetX, offsetY + foundation.getCardHeight());
            offsetX += colWidth;
        }
    }
}

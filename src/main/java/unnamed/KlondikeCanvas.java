package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Klondike board: seven tableau columns, four foundations, a stock, a waste and a reserve column.
 * In type 15 the reserve sits left of the columns, every column moves one slot right, and the
 * waste can be turned back into the stock only once.
 */
public class KlondikeCanvas extends SolitaireCanvas2 {

    /**
     * Vegas score in dollars, shown when scoring is 1; every game starts at -52, the wager.
     */
    private int dollarScore;
    
    /**
     * Standard score in points, shown when scoring is 2.
     */
    private int pointScore;

    /** stock pile */
    public FoundationPile stockPile;
    /** waste pile */
    public CardRow  wastePile;

    public TableauPile[] tableauPiles;

    /**
     * Four foundations, index 0 leftmost on screen.
     */
    public FoundationPile[] foundations;
    
    /**
     * A TableauPile kept outside tableauPiles; keyPressed refuses any move onto it.
     */
    public TableauPile reservePile;

    private Command dealCommand;

    /**
     * Cards turned per deal. It is copied from the settings only in dealTableau, so a changed
     * setting applies from the next game.
     */
    public int      drawCount;

    /**
     * Times a deal found the stock empty. The pass limits and penalties count from it, and it is
     * part of the captured state, so undo restores it.
     */
    private int     passCount = 0;

    /**
     * Creates a new instance of KlondikeCanvas
     */
    public KlondikeCanvas() {
        super();
        // Must be set before the arrays below are sized; every pile loop uses it.
        stackCount = 7;
        this.reservePile = new TableauPile(getCellWidth());
        stockPile = new FoundationPile(); // empty pile placed in upper-left corner
        wastePile = new CardRow(); // pile that can be empty
        
        tableauPiles = new TableauPile[stackCount];
        foundations = new FoundationPile[4];
        // In type 15 the reserve and the columns get an x offset of one card width.
        if(gameType == 15){
            reservePile.setX(Card2.cardWidth);
        }
        for (int i = 0; i < stackCount; i++) {
            tableauPiles[i] = new TableauPile(getCellWidth());
            if(gameType == 15){
                tableauPiles[i].setX(Card2.cardWidth);
            }
        }
        for (int i = 0; i < 4; i++) {
            foundations[i] = new FoundationPile();
        }
        // Only type 2 offers the settings command.
        if (gameType == 2) {
            addCommand(getSettingsCommand());
        }
        addCommand(getDealCommand());
        // Dealing fills the piles created above, so this stays last.
        startNewGame();
    }

    public void commandAction(Command c, Displayable d) {
        // The identity test works because getDealCommand creates the command only once.
        if (c == dealCommand) {
            // Taken before passCount changes, so undo also restores the pass count.
            Vector prevState = captureState();
            int stockSize = stockPile.getSize();
            // An empty stock means this press turns the waste over and starts a new pass; with
            // the waste empty too there is nothing to turn.
            if(stockSize == 0 && wastePile.getSize() == 0){
                return;
            }
            if(stockSize == 0){
                passCount++;
            }
            // Type 15 allows one turn-over: the first empty stock gives passCount 1, the second
            // gives 2 and is refused.
            if(gameType == 15){
                if(passCount > 1){
                    return;
                }
            }else if(GameSettings.getInstance().scoring == 1
                    && ((GameSettings.getInstance().drawCount == 3 && passCount > 2) || 
                    GameSettings.getInstance().drawCount == 1 && passCount > 0)){
                // Vegas limits: draw three refuses the third turn-over (passCount 3), so the deck
                // is gone through three times; draw one refuses the first, so only once.
                return;
            }
            // Recorded only after the limit checks, so a refused deal adds no undo entry.
            saveUndoState(prevState);
            if (stockSize == 0) {
                // move the played cards back to the stock pile
                Card2 card;
                // popTop returns null once the waste is empty, which ends the loop.
                while((card = (Card2)wastePile.popTop()) != null){
                    card.turnFaceDown();
                    stockPile.addCard(card);
                }
                // Standard scoring only: draw three costs 20 from the third turn-over on
                // (passCount 3); draw one costs 100 on every turn-over.
                if(GameSettings.getInstance().scoring == 2){
                    if(GameSettings.getInstance().drawCount == 3 && passCount > 2){
                        pointScore -= 20;
                    }else if(GameSettings.getInstance().drawCount == 1 && passCount > 0){
                        pointScore -= 100;
                    }
                    updateLayout();
                }
            }
            // Uses the size from before the turn-over, so the press that refills the stock turns
            // up no cards. Example: 2 cards left with drawCount 3 turns up 2.
            int drawByUser = stockSize < drawCount ? stockSize : drawCount;
            // The visible count follows the number just drawn; every move off the waste lowers it
            // by one.
            wastePile.setVisibleCount(drawByUser);
            for (int i = 0; i < drawByUser; i++) {
                Card2 card = (Card2)stockPile.popTop();
                card.turnFaceUp();
                wastePile.insertCard(card, 0);
            }
            // If focus was on the waste and the waste is now empty, focus falls back to the first
            // column.
            if(Card.focusedCard != null && Card.focusedCard.pile == wastePile){
                if(wastePile.peekTop() != null){
                    wastePile.peekTop().focus();
                }else{
                    tableauPiles[0].peekTop().focus();
                }
            }
            // May play exposed cards home and announce a win.
            autoFinish();
        } else {
            super.commandAction(c, d);
        }
    }

    /**
     * Created on first use and reused afterwards, since commandAction compares by identity.
     */
    public final Command getDealCommand() {
        if (dealCommand == null) {
            dealCommand = new Command("Deal", Command.BACK, 1);
        }
        return dealCommand;
    }

    /**
     * empties the piles and puts an empty placeholder card on each of them
     */
    public final void setupLayout() {
        // Foundations and columns get a placeholder at the bottom, which the code reads as the
        // empty state (cardNumber -1, size 1). Stock and waste get none, so their peekTop is
        // checked for null.
        clearAll();
        for (int i = 0; i < 4; i++) {
            foundations[i].addCard(new Card(true));
        }
        for (int row = 0; row < stackCount; row++) {
            tableauPiles[row].addCard(new Card());
        }
        
        reservePile.addCard(new Card());
    }

    /**
     * removes the selection and all the cards from every pile
     */
    public final void clearAll() {
        // remove any selection
        Card.clearSelection();

        for (int row = 0; row < stackCount; row++) {
            tableauPiles[row].clear();
        }
        stockPile.clear();
        wastePile.clear();
        reservePile.clear();
        for (int i = 0; i < 4; i++) {
            foundations[i].clear();
        }
    }

    /**
     * Deal the board stacks, leaving face up cards in front
     */
    public void dealTableau() {
        // The draw count is fixed here for the whole game.
        drawCount = GameSettings.getInstance().drawCount;

        for (int row = 0; row < stackCount; row++) {
            // Column row gets row+1 cards, because col runs from stackCount-row-1 to stackCount-1.
            // Example: column 0 gets 1 card and column 6 gets 7, 28 in all.
            for (int col = stackCount - row - 1; col < stackCount; col++) {
                Card2 card = drawCard();
                
                if (col < stackCount - 1) {
                    card.turnFaceDown();
                } else {
                    card.turnFaceUp();  // the last card of the stack is face up
                }
                
                tableauPiles[row].addCard(card);
            }
        }

        // put the stub of cards in the stock pile face down
        Card2 card;
        // drawCard returns null once the deck is used up; every remaining card goes to the stock.
        while ((card = drawCard()) != null) {
            card.turnFaceDown();
            stockPile.addCard(card);
        }
    }

    public final void startNewGame() {
        super.startNewGame();
        passCount = 0;
        // Vegas play starts 52 dollars in debt.
        dollarScore = -52;
        pointScore = 0;
        dealTableau();
        // Keeps the position right after the deal.
        state = captureState();
        // The first undo entry is the freshly dealt board.
        saveUndoState(captureState());
        tableauPiles[0].peekTop().focus();
        // The title is refreshed only after the scores have been reset.
        updateLayout();
        checkEvaluation();
    }

    /**
     * shows the score and the win percentage in the title; while automatic
     * moves run the update is only marked as pending
     */
    public void updateLayout() {
        // autoFinish sets autoMoving while it loops. The title update is deferred by setting
        // titlePending, and autoFinish calls back here once the loop ends.
        if (autoMoving) {
            titlePending = true;
            return;
        }
        // Any other scoring shows only the win rate.
        String title = "Klondike";
        if(GameSettings.getInstance().scoring == 1){
            title += " | Score: $" + dollarScore;
        }else if(GameSettings.getInstance().scoring == 2){
            title += " | Score: " + pointScore + " pts";
        }
        title += " | Wins: " + stats.getWinPercent() + "%";
        setTitle(title);
    }

    /**
     * Handle keypress events. Navigation between the piles is possible
     * with the game actions from Canvas.
     * 
     * @param keyCode
     *            the key pressed
     */
    public void keyPressed(int keyCode) {
        // remember where the focus is
        CardPile focusedPile = Card.focusedCard.pile;
        // rowAxis is the row the focus moves along: the columns or the foundations. It is null for
        // the reserve and the waste.
        CardPile[] rowAxis = null;
        // Stays -1 when the pile is in neither row.
        int focusedRowCol = -1;
        // find the row and the index of the focused pile
        if (focusedPile == reservePile) {
          // The reserve is a TableauPile too, so it must be tested before the instanceof check, or
          // it would be taken for a column.
          rowAxis = null;
      } else if (focusedPile instanceof TableauPile) {
            rowAxis = tableauPiles;
            for (int i = 0; i < stackCount; i++) {
                if (Card.focusedCard.pile == tableauPiles[i]) {
                    focusedRowCol = i;
                    break;
                }
            }
        } else if (focusedPile instanceof FoundationPile) {
            // The stock is also a FoundationPile but is not in foundations, so focusedRowCol stays -1
            // for it.
            rowAxis = foundations;
            for (int i = 0; i < 4; i++) {
                if (Card.focusedCard.pile == foundations[i]) {
                  focusedRowCol = i;
                  break;
                }
            }
        }
        KeyVerifier.getInstance();
        // While isExpired reports true, every key is ignored.
        if(KeyVerifier.isExpired()){
            return;
        }
        // handle the directional keys
        switch (getGameAction(keyCode)) {
            // Columns 3 to 6 lie under foundations 0 to 3 (see paint), so column i maps to
            // foundation i-3. Columns 0 to 2 go to the waste, or to foundation 0 when the waste is
            // empty.
            case UP:
                // does it have a row axis?
                if (rowAxis == tableauPiles) {
                    // focus the upper row
                    if (focusedRowCol > 2) {
                        foundations[focusedRowCol - 3]
                            .peekTop().focus();
                    } else {
                        // focus the waste
                        // if no waste then first foundation
                        if (wastePile.getSize() > 0) {
                            wastePile.peekTop().focus();
                        } else {
                            foundations[0]
                                .peekTop().focus();
                        }
                    }
                } else {
                  // In type 15 the reserve moves up to the waste.
                  if(gameType == 15 && focusedPile == reservePile && wastePile.getSize() > 0){
                      wastePile.peekTop().focus();
                  }
                }
                break;
            // Left of the first foundation is the waste, if it holds cards. Left of the first
            // column is the reserve in type 15. Otherwise focus stays put.
            case LEFT:
                // focusable row card
                if (rowAxis != null) {
                    // left pile exists?
                    if (focusedRowCol > 0) {
                        // just go left
                        rowAxis[focusedRowCol - 1].peekTop().focus();
                    } else {
                        // first pile of the row
                        if (rowAxis == foundations
                                && wastePile.getSize() > 0) {
                            wastePile.peekTop().focus();
                        } else {
                            if(rowAxis == tableauPiles && gameType == 15){
                                reservePile.peekTop().focus();
                            }
                        }
                    }
                }
                break;
            // The waste leads to foundation 0. A pile moves to its right neighbour unless it is
            // last in its row. The reserve leads to column 0.
            case RIGHT:
                // go to the right
                if (focusedPile == wastePile) {
                    // go to the foundation
                    foundations[0].peekTop().focus();
                } else if (rowAxis != null && focusedRowCol < rowAxis.length - 1) {
                    rowAxis[focusedRowCol + 1].peekTop().focus();
                }else if(focusedPile == reservePile){
                    tableauPiles[0].peekTop().focus();
                }
                break;
            // The waste drops to column 2 (column 0 in type 15). Foundation i drops to column i+3,
            // the reverse of UP.
            case DOWN:
                // go down
                if (focusedPile == wastePile) {
                    if(gameType == 15){
                        tableauPiles[0].peekTop().focus();
                    }else{
                        tableauPiles[2].peekTop().focus();
                    }
                } else if (rowAxis == foundations) {
                    tableauPiles[focusedRowCol + 3]
                        .peekTop().focus();
                }
                break;
            // Fire on the selected card clears the selection. With another card selected, it tries
            // a move onto the focused pile. Otherwise it selects the focused card, unless that
            // card is a placeholder.
            case FIRE:// selecting/moving cards
                if (Card.selectedCard == Card.focusedCard) {
                    Card.clearSelection();
                } else if (Card.selectedCard != null) {
                    // nothing can be moved onto the reserve pile
                    if(focusedPile == reservePile){
                        Card.clearSelection();
                        break;
                    }
                    CardPile selectedPile = Card.selectedCard.pile;
                    // Captured before the move and saved only if a move happened.
                    Vector prevState = captureState();
                    // if we have moved any card
                    if (moveCard(Card.focusedCard, Card.selectedCard)) {
                        // update score
                        if (selectedPile instanceof FoundationPile) {
                            // moving a card off a foundation costs points
                            if(selectedPile != stockPile){
                                // Taking a card off a foundation costs 5 dollars and 15 points.
                                // The stock is also a FoundationPile, so it is excluded.
                                dollarScore -= 5;
                                pointScore -= 15;
                                updateLayout();
                            }
                        } else if (focusedPile instanceof FoundationPile) {
                            // Each card played home earns 5 dollars and 10 points.
                            dollarScore += 5;
                            pointScore += 10;
                            updateLayout();
                        } else if (selectedPile == wastePile) {
                            // A move off the waste onto a column earns 5 points.
                            pointScore += 5;
                            updateLayout();
                        }
                        saveUndoState(prevState);
                    }
                    // new card exposed?
                    if (selectedPile instanceof TableauPile) {
                        // Checked whether or not the move succeeded. A face-down top that is not
                        // the placeholder is turned up and earns 5 points.
                        Card currentCard = selectedPile.peekTop();
                        if (currentCard.cardNumber != -1
                                && !((Card2)currentCard).faceUp) {
                            // turn face up
                            ((Card2)currentCard).turnFaceUp();
                            pointScore += 5;
                            updateLayout();
                        }
                    }
                    // focus the top card of the focused pile
                    focusedPile.peekTop().focus();
                    Card.clearSelection();
                } else if (Card.focusedCard.cardNumber != -1) {
                    // Placeholders (cardNumber -1) cannot be selected.
                    Card.focusedCard.select();
                }
                break;
        }
        // '*' (or u/U on Nokia E-series devices) turns stock cards
        if (keyCode == KEY_STAR || (GameSettings.platform
                    .startsWith("nokiae") 
                            && (keyCode == 117 || keyCode == 85))) {

            // Same turn-over as the Deal command, with the same pass limits, penalties and undo
            // entry.
            Vector prevState = captureState();
            int stockSize = stockPile.getSize();
            if(stockSize == 0 && wastePile.getSize() == 0){
                return;
            }
            if(stockSize == 0){
                passCount++;
            }
            if(gameType == 15){
                if(passCount > 1){
                    return;
                }
            }else if(GameSettings.getInstance().scoring == 1
                    && ((GameSettings.getInstance().drawCount == 3 && passCount > 2) || 
                    GameSettings.getInstance().drawCount == 1 && passCount > 0)){
                return;
            }
            saveUndoState(prevState);
            if (stockSize == 0) {
                // move the cards back to the stock pile
                Card2 card;
                while((card = (Card2)wastePile.popTop()) != null){
                    card.turnFaceDown();
                    stockPile.addCard(card);
                }
                if(GameSettings.getInstance().scoring == 2){
                    if(GameSettings.getInstance().drawCount == 3 && passCount > 2){
                        pointScore -= 20;
                    }else if(GameSettings.getInstance().drawCount == 1 && passCount > 0){
                        pointScore -= 100;
                    }
                    updateLayout();
                }
            }

                    // move a card
            int drawByUser = stockSize < drawCount ? stockSize : drawCount;
            wastePile.setVisibleCount(drawByUser);
            for (int i = 0; i < drawByUser; i++) {
                // transfer the card to the next pile
                Card2 card = (Card2)stockPile.popTop();
                
                // turn the card up
                card.turnFaceUp();
                // insert it to the head of the waste
                wastePile.insertCard(card, 0);
            }
            // Tests the pile saved at the start of the method, so it reflects where focus was
            // before the draw.
            if(Card.focusedCard != null && focusedPile == wastePile){
                if(wastePile.peekTop() != null){
                    wastePile.peekTop().focus();
                }else{
                    tableauPiles[0].peekTop().focus();
                }
            }
        } else if(keyCode == KEY_POUND){
            // Move the focused card to a foundation
            int foundationIndex = findFoundationIndex(Card.focusedCard);
            // Stays -1 for a placeholder, or when no foundation is empty or holds the card's suit.
            if (foundationIndex != -1) {
                Vector prevState = captureState();
                // The foundation top is the destination; moveCard checks suit and rank.
                if (moveCard(foundations[foundationIndex].peekTop(),
                            Card.focusedCard)) {
                    // Each card played home earns 5 dollars and 10 points.
                    dollarScore += 5;
                    pointScore += 10;
                    updateLayout();
                    saveUndoState(prevState);
                }
                // new card exposed?
                if (focusedPile instanceof TableauPile) {
                    // Runs even if the move failed; a face-up top is left alone.
                    Card currentCard = focusedPile.peekTop();
                    if (currentCard.cardNumber != -1
                            && !((Card2)currentCard).faceUp) {
                        // turn face up
                        ((Card2)currentCard).turnFaceUp();
                        pointScore += 5;
                        updateLayout();
                    }
                }
            }
            // focus the card again
            if(focusedPile == wastePile){
                // An emptied waste sends focus to column 0.
                if(wastePile.peekTop() != null){
                    wastePile.peekTop().focus();
                }else{
                    tableauPiles[0].peekTop().focus();
                }
            }else{
                focusedPile.peekTop().focus();
            }
            Card.clearSelection();
        } 
        // Runs after every key, so exposed cards go home and a win is caught.
        autoFinish();
    }
    
    /**
     * Repeats automatic foundation moves until none applies or the game is won. Each move puts one
     * card on a foundation, so the loop ends. Title updates are held back meanwhile.
     */
    private void autoFinish(){
        autoMoving = true;
        while (!isWon() && autoMoveToFoundation()) {
        }
        autoMoving = false;
        // A title update requested during the loop is applied once, now.
        if(titlePending){
            updateLayout();
            titlePending = false;
        }
        // any win event?
        if(isWon()){
            countGame();
            
            String msg = "Congratulations you won! Your score is: ";
            // Type 15 shows no score.
            if(gameType == 15){
                msg = "Congratulations you won!\nDo you want to play another game?";
            }
            else{
                if(GameSettings.getInstance().scoring == 1){
                    msg += dollarScore + " dollars. ";
                }else if(GameSettings.getInstance().scoring == 2){
                    msg += pointScore + " points. ";
                }
                msg +=
                    "\nDo you want to play another game?";
            }
            wonAlert.setString(msg);
            Main.getInstace().getDisplay()
                .setCurrent(wonAlert);
        }
        repaint();
    }
    
     /**
      * Won when every foundation is topped by a king (rank 13). This relies on each foundation
      * holding at least its placeholder.
      */
     public final boolean isWon() {
         for(int i =0; i<4; i++){
            Card card = foundations[i]
                    .peekTop();
            if(card.rank != 13){
                return false;
            }
         }
         return true;
     }

    /**
     * restores the game from a state made by captureState
     */
    public final void restoreState(Vector state) {
        clearAll();
        // Reads in exactly the order captureState writes: three scores, face states, stock, waste,
        // reserve, waste visible count, four foundations, then the columns. A change must be made
        // in both.
        Enumeration e = state.elements();
        dollarScore = ((Integer) e.nextElement()).intValue();
        pointScore = ((Integer) e.nextElement()).intValue();
        passCount = ((Integer) e.nextElement()).intValue();
        super.restoreFaceStates(e);
        super.loadState(stockPile, e);
        super.loadState(wastePile, e);
        super.loadState(reservePile, e);
        wastePile.setVisibleCount(((Integer) e.nextElement())
            .intValue());
        for (int i = 0; i < 4; i++) {
            restorePile(foundations[i], e, true);
        }
        for (int i = 0; i < stackCount; i++) {
            super.loadState(tableauPiles[i], e);
        }
        updateLayout();
        repaint();
        tableauPiles[0].peekTop().focus();
    }

    /**
     * stores the scores, the card faces and all the piles in a vector
     */
    public final Vector captureState() {
        // The layout must match restoreState. Numbers are boxed because Vector holds only objects.
        Vector state = new Vector();
        state.addElement(new Integer(dollarScore));
        state.addElement(new Integer(pointScore));
        state.addElement(new Integer(passCount));
        super.saveFaceStates(state);
        super.storePile(stockPile, state);
        super.storePile(wastePile, state);
        super.storePile(reservePile, state);
        // Saved after the reserve and before the foundations, where restoreState reads it back.
        state.addElement(new Integer(wastePile.visibleCount));
        for (int i = 0; i < 4; i++) {
            CardPile pile = foundations[i];
            storePile(pile, state);
        }
        for (int i = 0; i < stackCount; i++) {
            storePile(tableauPiles[i], state);
        }
        return state;
    }
    
    /**
     * Decides whether card may be placed on top, the top card of the destination pile. The
     * rule depends on that pile's type; any other pile type accepts nothing.
     */
    public static boolean isValidMove(
            Card top, Card card) {
        CardPile pile = top.pile;
        // Colors alternate when exactly one suit number is odd, which relies on suit parity
        // matching color. Example: onto a top of rank 8, a card of rank 7 in the other color
        // fits.
        if (pile instanceof TableauPile) {
            // cardNumber -1 marks the placeholder of an empty pile.
            if (top.cardNumber == -1) {
                // an empty column accepts only a king
                return (card.rank == 13);
            } else if ((top.suit % 2) + (card.suit % 2) == 1
                    && (top.rank == card.rank + 1)) {
                // suits of different color and the placed
                // card one rank lower than the card below it
                return true;
            }
        } else if (pile instanceof FoundationPile) {
            // On a foundation the card must share the suit and be one rank higher: a 5 goes onto a
            // 4.
            if (top.cardNumber == -1 && card.rank == 1) {
                // an empty foundation accepts an ace
                return true;
            } else if (top.suit == card.suit
                    && top.rank == card.rank - 1) {
                // same suit and one rank higher
                return true;
            }
        }
        return false;
    }

    /**
     * top is the top card of the destination pile and selected is the selected card. A valid single
     * move takes the top of selected's pile. Otherwise, for a column, a run from the top of that
     * pile is searched.
     */
    public final boolean moveCard(Card top, Card selected) {
        CardPile pile1 = top.pile;
        CardPile pile2 = selected.pile;
        if (isValidMove(top, selected)) {
            if (pile2 == wastePile) {
                // The waste top card moves, and one fewer waste card is shown.
                wastePile.setVisibleCount(wastePile.visibleCount - 1);
                Card card = wastePile.popTop();
                pile1.addCard(card);
                
                return true;
            } else if (pile2 instanceof FoundationPile) {
                // Only the top card moves, so selected must be the top of its pile.
                pile1.addCard(pile2.popTop());
                
                // move this single card
                return true;

            } else if (pile2 instanceof TableauPile) {
                pile1.addCard(pile2.popTop());
                return true;
            }
        }
        //can't do basic move
        // check if we can move a sequence of cards from the column
        else if(pile2 instanceof TableauPile && pile1 instanceof TableauPile){
            // LayerManager index 0 is the layer nearest the viewer, here the top card; the scan
            // goes deeper from there.
            int size = pile2.getSize();
            for(int i = 0; i < size - 1; i++){
                Card test1 = (Card)pile2.getLayerAt(i);
                Card test2 = (Card)pile2.getLayerAt(i+1);
                // Found a card that fits top: it and every card above it move, deepest first, so
                // their order is kept. Example: top to bottom red 5, black 6, red 7 onto a black 8
                // moves the 7, then the 6, then the 5.
                if(isValidMove(top, test1)){
                    for(int j = i; j >= 0; j--){
                        Card2 moved = (Card2)pile2.getLayerAt(j);
                        pile2.removeCard(moved);
                        pile1.addCard(moved);
                        pile1.peekTop().focus();
                    }
                    return true;
                }else if(isValidMove(test2, test1) && test2.cardNumber != -1 && ((Card2)test2).faceUp){
                    continue;
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * finds the foundation holding the suit of the given card, or else the
     * first empty foundation
     * 
     * @param focusedCard
     *            the topmost card to check
     * @return the best foundation pile index
     */
    private int findFoundationIndex(Card focusedCard) {
        // A placeholder never goes to a foundation.
        if(focusedCard.cardNumber != -1){
            int emptyIndex = -1;
            for (int i = 0; i < 4; i++) {
                // can be placed on an empty one?
                FoundationPile foundation = foundations[i];
                // Size 1 means only the placeholder is left; the first such foundation is the
                // fallback.
                if (foundation.getSize() == 1 && emptyIndex == -1) {
                    emptyIndex = i;
                } else {
                    Card top = foundation.peekTop();
                    // A foundation already holding the card's suit wins over an empty one,
                    // wherever it is. The caller checks the rank.
                    if (top.cardNumber != -1) {
                        if (focusedCard
                                .suit == top.suit) {
                            return i;
                        }
                    }
                }
            }
            return emptyIndex;
        }
        return -1;
    }

    /**
     * 
     * @param c
     *            card that might be moved to the corresponding foundation
     * @return true if the card was moved
     */
    public final boolean moveToFoundation(Card c) {
        boolean moved = false;
        if (c != null) {
            int foundationIndex = findFoundationIndex(c);
            if (foundationIndex != -1) {
                Card currentCard = foundations[foundationIndex].peekTop();
                // An ace passes without looking at the top. Any other card needs a top one rank
                // lower: a 7 needs a 6.
                if (c.rank == 1 || currentCard.rank == c.rank - 1) {
                    CardPile fromPile = c.pile;
                    if (fromPile == wastePile) {
                        // Cards leave the waste from its top, so c is taken to be the waste top
                        // card; one fewer waste card is shown.
                        wastePile.setVisibleCount(wastePile.visibleCount - 1);
                        wastePile.popTop();
                    } else {
                        // remove card from that pile
                        c.pile.removeCard(c);
                    }
                    if (fromPile instanceof TableauPile) {
                        // turn up the top card
                        Card topCard = fromPile.peekTop();
                        // The newly exposed column card is turned up unless it is the placeholder
                        // (rank -1). This turn gives no points.
                        if (topCard.rank != -1) {
                            ((Card2)topCard).turnFaceUp();
                        }
                    }
                    // put the card on the foundation
                    foundations[foundationIndex].addCard(c);
                    moved = true;
                }
            }
        }
        return moved;
    }

    public boolean autoMoveToFoundation() {
        // When auto play is off, nothing moves automatically.
        if(!GameSettings.getInstance().autoPlay){
            return false;
        }
        boolean moved = false;
        // check the minimum rank possible
        int min = 13;
        // loop over the foundations to find the minimum
        for (int i = 0; i < 4; i++) {
            // min ends as the lowest foundation top rank.
            Card top = foundations[i].peekTop();
            min = (min < top.rank ? min
                : top.rank);
        }
        // An empty foundation's placeholder reads -1, which counts as 0.
        min = (min == -1 ? 0 : min);
        // for each row card
        for (int i = 0; i < stackCount; i++) {
            
            Card top = tableauPiles[i].peekTop();
            // Only ranks min to min+2 qualify, and a column placeholder (rank -1) never does.
            // Example: tops 3, 5, 2 and an empty one give min 0, so only aces and twos qualify.
            if (top.rank >= min && top.rank <= min + 2) {
                if (moveToFoundation(top)) {
                    // Same reward as a manual foundation move.
                    dollarScore += 5;
                    pointScore += 10;
                    moved = true;
                }
            }
        }

        // is the card on waste pile useable?
        Card card = wastePile.peekTop();
        // The waste can be empty; the columns always hold a placeholder.
        if (card != null) {
            // it must be one of the minimums
            if (card.rank >= min && card.rank <= min + 2) {
                if (moveToFoundation(card)) {
                    dollarScore += 5;
                    pointScore += 10;
                    moved = true;
                }
            }
        }
        // One pass per call; autoFinish repeats until nothing moves.
        if(moved){
            updateLayout();
        }
        return moved;
    }

    /**
     * gets the formatted description of the game
     * 
     * @return the description
     */
    public String getDescription() {
    	// Keep the scoring section in step with the values used in keyPressed, commandAction and
    	// autoMoveToFoundation.
    	return "" +
        // rules
    			"The goal of Klondike is to place all the cards in each suit in stacks of ascending rank. " +
    			"Stacks of cards with alternating colors in descending rank can be built in the bottom half of the screen as an intermediate step.\n" +
                // Focus explanation
                " A focused card is displayed in alternate colors. You can move the focus between the focusable " +
                "cards using the 5 way navigation.\n" +
                " A selected card has a green (black on B/W devices) rectangle around it.\n" +
                " To select a card, move the focus over it and hit the center button of the five way navigation." +
                " To clear the selection, place the focus on the focused card and press the center button of the five way navigation again.\n" +
                " Press the '#' key while the focus is on any ace on the seven stacks to move them to the spaces at the upper right of the screen, " +
                "and then make any other plays available on the board.\n" +
                " When you have made all available plays on the board, press the '*' key or the 'Deal' soft key  to start turning over cards.\n" +
                // specific rules
                " Notes\n" +
                " The card that is face up on the deck is always available for play.\n" +
                " You will be building row stacks and suit stacks.\n" +
                " You build row stacks to free up cards that you need to build the suit stacks.\n" +
                " To move a card or a stack of cards from one row stack to another, select the bottom card of the source stack " +
                "and then put the focus on the destination stack and hit the center button of the five way navigation.\n " +
                "To move a card from either the deck or a row stack to a suit stack, move the focus on the card and press the '#' button.\n" +
                " When a row stack is open (no cards in the row), you can move a king (along with any cards that might be in its stack) " +
                "to the open row stack.\n" +
                // scoring in detail
                " Scoring\n" +
                " The Standard option works as follows:\n" +
                " If you move a card to a suit stack, you get 10 points.\n " +
                "If you move a card from the deck to a row stack, you get 5 points.\n " +
                "If you turn over a card in a row stack, you get 5 points.\n " +
                "If you move a card from a suit stack back to a row stack, you lose 15 points.\n " +
                "If you are playing with the Draw Three option, you lose 20 points every " +
                " time you go through the deck after the third time.\n" +
                " If you are playing with the Draw One option, you lose 100 points every time you go through the deck after the first time." +
                "\n" +
                // vegas score in details
                " The Vegas option works as follows:\n" +
                " You start the game with a debt of 52 dollars, which represents your wager.\n" +
                " You win 5 dollars for every card you play on a suit stack.\n" +
                " The object of the game is to earn more money than you wagered.\n " +
                "If you are playing with the Draw Three option, you can only go through the deck three times.\n" +
                " If you are playing with the Draw One option, you can only go through the deck once.\n" +
                " Use the settings screen to setup the scoring and the draw count options\n" +
                // menu options in details
                " Menu options\n" +
                " Undo - Reverts the last user's move.\n" +
                " New Game - Shuffles the deck randomly and deals again.\n" +
                " Restart - Reverts the same game to its starting point.\n" +
                " Help - Displays this screen.\n" +
                " Exit - cancels the game and exits the application.\n" +
                " Settings - Opens the settings screen." +
                "";
    }

    public void paint(Graphics g) {
        super.paint(g);

        int x = 0, y = 0;
        // One slot per column, plus one for the reserve in type 15. Example: 240 pixels wide with
        // 7 columns gives 34.
        int stackGapWidth = (Main.getInstace().get_MainGameScreen()
            .getWidth() / (
                gameType == 15 ? (stackCount + 1) : stackCount))
                ;
        // If the focused card and one more card height below it do not fit, everything shifts up
        // by the excess. Example: height 320, card at y 300 and 40 high: 300 + 80 = 380, so y =
        // -60.
        if (getHeight() < Card.focusedCard
            .getY() + (2 * Card.focusedCard.getHeight())) {
            // align the card piles at the lower
            y = getHeight() - (Card.focusedCard
                .getY() + (2 * Card.focusedCard.getHeight()));
        }
        // paint the stock pile near the upper left corner
        stockPile.paint(g, x, y);
        wastePile.paint(g, stockPile.getX(), y);

        // draw the 4 foundations on the right of the top row
        x = (gameType == 15 ? 4 : 3) * stackGapWidth;
        // Foundations start at slot 3 (slot 4 in type 15), so they sit above columns 3 to 6,
        // matching UP and DOWN in keyPressed.
        for (int i = 0; i < 4; i++) {
            foundations[i].paint(g, x, y);
            x += stackGapWidth;
        }

        // TABLEAUS
        x = (gameType == 15 ? stackGapWidth : 0);
        reservePile.paint(g, 0, stockPile.getY() + y);
        // one row on the bottom half of the screen
        for (int i = 0; i < stackCount; i++) {
            tableauPiles[i].paint(g, x, stockPile.getY() + y);
            x += stackGapWidth;
        }
    }
    
    public final void onFullScreenChanged(){
        // Tells the user which keys stand in for Deal and for the foundation move.
        Alert fullAlert = new Alert("Full Screen", 
                "Use the '*' key to draw new cards and '#' to take the focused card home!",
                null, AlertType.INFO);
        Main.getInstace().getDisplay().setCurrent(fullAlert);
    }

    public final void showSettings() {
        int selItem = 0;
        // Draw one selects item 0 and draw three selects item 1.
        if(GameSettings.getInstance().drawCount == 1){
            selItem = 0;
        }else  if(GameSettings.getInstance().drawCount == 3){
            selItem = 1;
        }
        Main.getInstace().get_choiceGroupDrawn().setSelectedIndex(selItem,true);

        // Standard scoring (2) is item 0 and Vegas (1) is item 1.
        if(GameSettings.getInstance().scoring == 2){
            selItem = 0;
        }else  if(GameSettings.getInstance().scoring == 1){
            selItem = 1;
        }
        Main.getInstace().get_choiceGroupScoring().setSelectedIndex(selItem,true);
        // Auto-play item 0 is checked exactly when autoPlay is set.
        Main.getInstace().get_choiceGroupAutoPlay().setSelectedIndex(0,GameSettings.getInstance().autoPlay);
        Main.getInstace().get_KlondikeSettings().setTitle(gameName(gameType) + " Settings");

        Main.getInstace().getDisplay().setCurrent(Main.getInstace().get_KlondikeSettings());
    }
    
}

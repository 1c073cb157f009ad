/*
 * Runs a FreeCell game on top of SolitaireCanvas2. It deals the deck into the tableau columns and
 * turns key presses and commands into moves. After most actions it sends low cards home until
 * nothing moves or every home slot holds a king. Every move goes through moveCard, which uses
 * canPlaceOn to judge legality; tryMove covers single-card moves into or out of the two rows. A
 * snapshot from captureState is taken before each move and saved for undo only when the move
 * succeeds, and restoreState reads it back in the same order. The focused and selected cards are
 * static fields on Card, shared with the rest of the program.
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

/**
 * FreeCell board with four free cells, four home cells and one tableau column per stack. A card
 * with cardNumber -1 marks an empty slot throughout.
 */
public class FreeCellCanvas extends SolitaireCanvas2
{

  /**
   * Shown from FIRE when a run may go to an empty column; its Yes and No commands come back
   * through commandAction.
   */
  public Alert moveAlert = new Alert("Move!");
  public CardRow homeCells;
  public CardRow freeCells;
  public TableauPile columns[];
  /**
   * Counts cards not yet sent home; moveToHome lowers it by one, and it is part of each undo
   * snapshot.
   */
  private int cardsLeft;
  private Command freeCellCommand;
  
  public FreeCellCanvas()
  {
      this (8);
  }
  
  /**
   * Each of the columnCount columns gets an equal share of the screen width, so 8 columns on a
   * 240 pixel screen are 30 pixels apart.
   */
  public FreeCellCanvas(int columnCount)
  {
    // stackCount must be set first, because the row spacing and the size of the column array both
    // depend on it.
    super.stackCount = columnCount;
    homeCells = new CardRow(Main.getInstace().get_MainGameScreen().getWidth() / super.stackCount);
    freeCells = new CardRow(Main.getInstace().get_MainGameScreen().getWidth() / super.stackCount);
    // With four visible and four slots, arrange puts index 3 at x 0 and index 0 furthest right.
    homeCells.setVisibleCount(4);
    freeCells.setVisibleCount(4);
    
    columns = new TableauPile[super.stackCount];
    cardsLeft = SolitaireCanvas2.deckSize;
    
    for(int i = 0; i < super.stackCount; i++) 
    {
      columns[i] = new TableauPile(SolitaireCanvas2.getCellWidth());
      columns[i].setX(Card2.cardWidth);
    }

    moveAlert.setString("Do you want to move the whole column?");
    moveAlert.addCommand(new Command("Yes", Command.OK, 0));
    moveAlert.addCommand(new Command("No", Command.CANCEL, 0));
    moveAlert.setCommandListener(this);
    addCommand(getFreeCellCommand());
    // startNewGame fills the rows and columns built above, so it must run last.
    startNewGame();
  }

    /**
     * Sets autoMoving so that updateLayout only flags the title as pending instead of rewriting it
     * for every card sent home. The loop stops once a pass moves nothing or the game is won.
     */
    private void autoFinish() {
        super.autoMoving = true;

        while (!allHomeComplete() && autoMoveSafeCards(Card.focusedCard.pile)) {
        }

        super.autoMoving = false;

        // Applies, once, the title change held back during the loop.
        if (super.titlePending) {
            updateLayout();
            super.titlePending = false;
        }

        repaint();

        if (allHomeComplete()) {
            countGame();
            Main.getInstace().getDisplay().setCurrent(super.wonAlert);
        }
    }
  
  public void commandAction(Command command, Displayable displayable) {
        if (command == freeCellCommand) {
            // The snapshot is taken before the move so that undo returns to the earlier board; it
            // is saved only if the move succeeds.
            Vector vector = captureState();
            int i = findEmptyFreeCell();
            // Kept so that the source pile's new top can take focus after its card leaves.
            CardPile cardpile = Card.focusedCard.pile;

            // Needs an empty slot and a real card in focus that is not already in a free cell.
            if (i != -1 && Card.focusedCard.cardNumber != -1 && Card.focusedCard.pile != freeCells) {
                // The target is the placeholder in the empty slot, which moveCard replaces with
                // the focused card.
                if (tryMove((Card) freeCells.getLayerAt(i), Card.focusedCard)) {
                    saveUndoState(vector);
                }

                cardpile.peekTop().focus();
            }

            autoFinish();
        } else if (displayable == moveAlert) {
            Vector vector = captureState();
            int j = 1;
            // "Yes" (Command.OK) moves as many cards as allowed. "No" moves one card.
            if (command.getCommandType() == Command.OK) {
                j = maxMoveSize(Card.focusedCard);
            }

            // Here Card.focusedCard is the empty column chosen in keyPressed, and
            // Card.selectedCard is the card being moved.
            if (moveCard(Card.focusedCard, Card.selectedCard, j)) {
                saveUndoState(vector);
            }

            if (Card.focusedCard.pile != null) {
                Card.focusedCard.pile.peekTop().focus();
            } else if (Card.selectedCard.pile != null) {
                Card.selectedCard.focus();
            }

            Card.clearSelection();
            Main.getInstace().getDisplay().setCurrent(this);
            // Returns without autoFinish; showNotify runs it when the canvas is shown again.
            return;
        } else {
            super.commandAction(command, displayable);
        }
    }
  
  /**
   * Lazy creation keeps a single instance, so the identity test in commandAction matches it.
   */
  public final Command getFreeCellCommand() {
        if (freeCellCommand == null) {
            freeCellCommand = new Command("Free Cell", Command.BACK, 1);
        }

        return freeCellCommand;
    }

 public void keyPressed(int key)
 {
   Vector vector;
   int pos, size;
   int i = 0;
   // Finds the focused card's column; i stays 0 when the focus is in a free or home cell.
   for(int l = 0; l < super.stackCount; l++)
   {
     if(Card.focusedCard.pile == columns[l])
     {
       i = l;
       break;
     }
   }

   if (KeyVerifier.getInstance().isExpired()) 
   {
     return;
   }

   CardPile pile = Card.focusedCard.pile;

   switch (getGameAction(key)) 
   {
     case UP: 
     {
       // Free slot indices run right to left on screen, so column 0 goes to slot 3, column 2 to
       // slot 1, and columns 4 and up to slot 0.
       int j = i<4 ? i : 3;
       ((Card)freeCells.getLayerAt(3 - j)).focus();
       break;
     }
    case LEFT: 
    {
       if(pile == freeCells)
       {
         // Moving left raises the index, capped at slot 3, which is the leftmost.
         if((pos = Card.focusedCard.indexInPile()) < 3) pos++;
         ((Card)freeCells.getLayerAt(pos)).focus();
       }
       else if(i > 0) columns[i - 1].peekTop().focus();
       break;
    }

    case RIGHT:
    {
      if(pile == freeCells)
      {
        // Moving right lowers the index, stopping at slot 0.
        if((pos = Card.focusedCard.indexInPile()) > 0) pos--;
        ((Card)freeCells.getLayerAt(pos)).focus();
      }
      else if(i < super.stackCount - 1) columns[i + 1].peekTop().focus();
      break;
    }
    
    case DOWN:
    {
      // This mirrors UP: slot p leads to column 3 - p. A column keeps its focus.
      pos = Card.focusedCard.indexInPile();
      if(pile == freeCells)
        columns[3 - pos].peekTop().focus();
      break;
    }
    
    case FIRE:
    {
      // Pressing FIRE on the selected card again only clears the selection.
      if(Card.selectedCard == Card.focusedCard)
        Card.clearSelection();
      else if(Card.selectedCard != null)
      {
        vector = captureState();
        pos = maxMoveSize(Card.focusedCard);
        // The focused card is the destination and the selected card is the one to move.
        if((Card.focusedCard.cardNumber != -1) || isSelectable(Card.selectedCard))
        {
          if((Card.focusedCard.cardNumber == -1) && ((Card.selectedCard.pile) instanceof TableauPile))
          {
            // A size below 2 means the source column holds only its placeholder. Otherwise the
            // alert appears only when layer 1 would accept the selected card, which means a run of
            // two or more.
            size = Card.selectedCard.pile.getSize();
            // Ask whether to move the whole run onto the empty spot
            if((size < 2) || canPlaceOn((Card)Card.selectedCard.pile.getLayerAt(1), Card.selectedCard))
            {
              Main.getInstace().getDisplay().setCurrent(moveAlert);
              return;
            }
            // Otherwise a single card moves, since nothing would chain under it.
            if(moveCard(Card.focusedCard, Card.selectedCard, 1))
              saveUndoState(vector);
          }
          else if(moveCard(Card.focusedCard, Card.selectedCard, pos))
            saveUndoState(vector);
        }
        // The focus goes to the new top of the target pile, falling back to the selected card.
        if(Card.focusedCard.pile != null)
          Card.focusedCard.pile.peekTop().focus();
        else if(Card.selectedCard.pile != null)
          Card.selectedCard.focus();
        Card.clearSelection();
      }
      else if(Card.focusedCard.cardNumber != -1)
        Card.focusedCard.select();
      break;
    }
    

  }
  
// Pound, or two extra key codes on platforms whose name starts with nokiae, sends the focused card
// home.
if ((key == KEY_POUND) ||
        GameSettings.platform.startsWith("nokiae") &&
          (key == 106 || key == 74))
    {
      vector = captureState();
      if(moveToHome(Card.focusedCard))
        saveUndoState(vector);
      // The focus moves only when the card came from a column.
      if(pile instanceof TableauPile)
        pile.peekTop().focus();
    }

    else if ((key == KEY_STAR) || 
        GameSettings.platform.startsWith("nokiae") &&
          (key == 117 || key == 85))
    {
      // Star, or two other key codes on that platform, does the same as the Free Cell command.
      vector = captureState();
      if(((pos = findEmptyFreeCell()) != -1) && Card.focusedCard.cardNumber != -1 && Card.focusedCard.pile != freeCells)
      {
        if(tryMove((Card)freeCells.getLayerAt(pos), Card.focusedCard))
          saveUndoState(vector);
        pile.peekTop().focus();
      }
    }

    // Runs after every key that gets this far, navigation included.
    autoFinish();
}
  
 /**
  * Returns (empty free slots + 1) × (empty columns + 1). A pile of size 1 holds only its
  * placeholder, so when c is the placeholder of an empty target column, that column is not
  * counted. For example, two empty free slots and one empty column that is the target give 3 × 1 =
  * 3.
  */
 public int maxMoveSize(Card c) {
        int i = countEmptyColumns();

        if (c.pile.getSize() == 1)
          i--;

        return (1 + countEmptyFreeCells()) * (i + 1);
    }
 /**
  * Every pile starts with placeholders, one per column and four in each row, so empty spots can be
  * addressed as cards.
  */
 public final void setupLayout()
 {
   clearBoard();
   int j=0;
   for(int i=0; i<super.stackCount; i++)
    columns[i].addCard(new Card());
   for(j=0; j<4; j++)
   {
    freeCells.addCard(new Card());
    homeCells.addCard(new Card(true));
   }
 }
  public final void clearBoard() 
  {
   Card.clearSelection();
   for(int i=0; i<super.stackCount; i++)
    columns[i].clear();    
   freeCells.clear();
   homeCells.clear();
 }
  
 public void startNewGame() {
        super.startNewGame();
        cardsLeft = SolitaireCanvas2.deckSize;

        int i = 0;
        Card2 card2 = null;

        while ((card2 = drawCard()) != null) {
            card2.turnFaceUp();
            // Deals round-robin: card i goes to column i % stackCount, so with 8 columns the ninth
            // card lands on column 0 again.
            columns[i % super.stackCount].addCard(card2);
            i++;
        }

        // The starting board is kept in the inherited state field.
        super.state = captureState();
        columns[0].peekTop().focus();
        updateLayout();
        checkEvaluation();
    }
 
 /**
  * Scans from the highest index down, so the leftmost empty slot on screen is found first; returns
  * -1 when all slots hold cards.
  */
 public final int findEmptyFreeCell() 
 {
    int i = freeCells.getSize();

    for (int j = i-1; j >= 0; j--) {
        Card c = (Card)freeCells.getLayerAt(j);
        if (c.cardNumber == -1)
            return j;
    }

    return -1;
}
 /**
  * Prefers a slot that already holds the card's suit, otherwise the highest-index empty slot. Rank
  * is not checked here but is left to tryMove. Returns -1 for a placeholder or when no slot fits.
  */
 private int findHomeTarget(Card c) 
    {
        if (c.cardNumber == -1)
            return -1;

        int i = homeCells.getSize();
        int j = -1;

        for (int k = i - 1; k >= 0; k--) {
            Card c1 = (Card)homeCells.getLayerAt(k);

            if (c1.cardNumber == -1 && j == -1)
                j = k;
            else if (c1.cardNumber != -1 && c.suit == c1.suit)
                return k;
        }

        return j;
    }
 
 /**
  * On success, cardsLeft drops by one and the title is refreshed, or marked pending during
  * automatic moves.
  */
 public final boolean moveToHome(Card c) 
    {
        boolean flag = false;

        if (c != null) {
            int i = findHomeTarget(c);

            if (i != -1 && tryMove((Card)homeCells.getLayerAt(i), c)) {
                cardsLeft--;
                updateLayout();
                flag = true;
            }
        }

        return flag;
    }

 public final boolean allHomeComplete() 
 {
   int i = homeCells.getSize();
   for(int k=0; k < i; k++)
   {
     Card c = (Card)homeCells.getLayerAt(k);
     // A slot passes only at rank 13, so all of them must reach a king.
     if( c.rank != 13) // Not King
       return false;
   }
   return true;
 }
 /**
  * Moves only cards within two ranks of the lowest home rank. For example, home ranks 4, 6, 5 and
  * 7 give minRank 4, so column tops and free cells of rank 4 to 6 are tried, and moveToHome
  * decides legality.
  */
 public boolean autoMoveSafeCards(CardPile cardpile) {
        boolean flag = false;
        int minRank = 13;
        int size = homeCells.getSize();

        int i;
        Card c;
        for (i = 0; i < size; i++) {
            c = (Card) homeCells.getLayerAt(i);
            minRank = (minRank < c.rank)? minRank : c.rank;
        }

        // A minRank of -1 is raised to 0, which limits the window to ranks 0 to 2.
        if (minRank == -1) {
            minRank = 0;
        }

        for (i = 0; i < super.stackCount; i++) {
            c = columns[i].peekTop();

            if (c.rank >= minRank && c.rank <= minRank + 2) {
                // Once an eligible card comes from another pile, cardpile stays null for the rest
                // of the call, so later moves do not refocus.
                if (cardpile != c.pile) {
                    cardpile = null;
                }

                if (moveToHome(c)) {
                    flag = true;
                    if (cardpile != null) {
                        cardpile.peekTop().focus();
                    }
                }
            }
        }

        size = freeCells.getSize();

        for (int j = 0; j < size; j++) {
            c = (Card) freeCells.getLayerAt(j);

            if (c.cardNumber != -1 && c.rank >= minRank && c.rank <= minRank + 2 && moveToHome(c)) {
                flag = true;
            }
        }

        return flag;
    }

  public final int countEmptyFreeCells() 
 {
   int i = 0;
   
   int size = freeCells.getSize();
   for(int j = 0; j < size; j++)
   {
     if(((Card) freeCells.getLayerAt(j)).cardNumber == -1)
       i++;
   }
   return i;
 }
 public final int countEmptyColumns() 
 {
   int i = 0;
   for(int j = 0; j < super.stackCount; j++)
   {
     // A column of size 1 holds only its placeholder.
     if(columns[j].getSize() == 1)
       i++;
   }
   return i;
 }
    /**
     * The order is free cells, home cells, each column, then cardsLeft as an Integer; restoreState
     * reads the snapshot in exactly this order.
     */
    public final Vector captureState() {
        Vector vector = new Vector();
        storePile(freeCells, vector);
        storePile(homeCells, vector);

        for (int i = 0; i < super.stackCount; i++) {
            storePile(columns[i], vector);
        }

        vector.addElement(new Integer(cardsLeft));
        return vector;
    }

    public final void restoreState(Vector vector) {
        clearBoard();
        Enumeration enumeration = vector.elements();
        loadState(freeCells, enumeration);
        // Home cells are read back through restorePile with true, while the free cells and the
        // columns use loadState.
        restorePile(homeCells, enumeration, true);

        for (int i = 0; i < super.stackCount; i++) {
            loadState(columns[i], enumeration);
        }

        cardsLeft = ((Integer) enumeration.nextElement()).intValue();
        updateLayout();
        repaint();
        columns[0].peekTop().focus();
    }

 /**
  * c is the target and c1 the card to move. On a column, a placeholder accepts any card; otherwise
  * the suits must differ in parity and the target must be one rank higher. For example, rank 8 of
  * suit 1 takes rank 7 of suit 2, since 1 + 0 = 1. A free cell accepts a card only on its
  * placeholder. A home placeholder takes rank 1, and otherwise a home card takes the same suit one
  * rank up.
  */
 public boolean canPlaceOn(Card c, Card c1) 
 {
   CardPile p = c.pile;

   if(p instanceof TableauPile)
   {
     if(c.cardNumber == -1) return true;
     if((((c.suit % 2) + (c1.suit % 2)) == 1) && (c.rank == c1.rank + 1))
       return true;
   }
   else if(p == freeCells)
   {
     if(c.cardNumber == -1) return true;
   }     
   else if(p == homeCells)
   {
     if((c.cardNumber == -1) && (c1.rank == 1)) return true;
     if((c.suit == c1.suit) && (c.rank == c1.rank - 1)) return true;
   }
   return false;
 }
  /**
   * c1 is the target, c2 the card to move and i the longest run allowed. A move that touches a row
   * takes the single-card branch, and a move between columns takes the loop below. With i = -1 the
   * loop never runs.
   */
  public final boolean moveCard(Card c1, Card c2, int i) 
 {
     CardPile pile1 = c1.pile;
     CardPile pile2 = c2.pile;
     int k = -1;
     Card c;
     if (canPlaceOn(c1, c2) && ((pile2 instanceof CardRow) || (pile1 instanceof CardRow))) //single card move 
     {
       k = c2.indexInPile();
       // Taken before the source row gets its placeholder, which may shift the target's slot.
       int tmp = c1.indexInPile();
       if (pile2 instanceof CardRow)
       {
         // A placeholder goes into the card's old slot, so the source row keeps its positions.
         pile2.insertCard(new Card(), k);
         if (!(pile1 instanceof CardRow))
            pile1.addCard(c2);
       }
       if (pile1 instanceof CardRow) 
       {
         if(tmp != -1)
         {
           // The target placeholder is removed and the card takes its slot.
           pile1.removeCard(c1);
           pile1.insertCard(c2, tmp);
         }
       }

       // Tops up the free row to four layers, whichever path was taken.
       while(freeCells.getSize() < 4)
         freeCells.addCard(new Card());

       // When a card goes home, its selection is cleared, or the focus passes to the source pile's
       // new top.
       if(pile1 == homeCells) {
            if (c2 == Card.selectedCard)
              Card.clearSelection();
            else
            if (c2 == Card.focusedCard)
              pile2.peekTop().focus();
       }
       return true;
   }
     int i1 = pile2.getSize();
     int j = 0;
     // Layer 0 is the source top, and c3 is the card beneath c.
     for (; j < i; j++) {
         c = (Card) pile2.getLayerAt(j);
         Card c3 = (Card) pile2.getLayerAt(j + 1);

         // Stops at the first card the target accepts. For an empty target it takes the longest
         // run: it ends at the limit, at the card just above the source placeholder, or where the
         // chain breaks. For example, with ranks 5, 6 and 7 from the top onto an 8 of the other
         // parity and i = 4, j reaches 2.
         if ( canPlaceOn (c1, c) && (c1.cardNumber != -1) || (j == i - 1 || j == i1 - 2 || !canPlaceOn (c3, c)) && (c1.cardNumber == -1))
         {
           for(k = j; k >= 0; k--)
           {
             // Adds cards from the deepest one up to the top, so the run keeps its order.
             pile1.addCard((Card2)pile2.getLayerAt(k));
             pile1.peekTop().focus();
           }
          
           while(freeCells.getSize() < 4)
             freeCells.addCard(new Card());
           return true;
         }
         // Continues only while under the limit and the next real card chains; otherwise no legal
         // run exists and the method returns false.
         if (j < i - 1 && canPlaceOn (c3, c) && (c3.cardNumber != -1)) 
          continue;         
         else
          break;
     }
     while(freeCells.getSize() < 4)
       freeCells.addCard(new Card());

     return false;
 }
 /**
  * With i = -1 only the single-card branch of moveCard can succeed, which covers moves into and
  * out of the free and home rows.
  */
 public final boolean tryMove(Card c1, Card c2) {
        return moveCard(c1, c2, -1);
    }

  public final void updateLayout() {
        // During autoFinish the title change is only flagged, and autoFinish applies it once
        // afterwards.
        if (super.autoMoving) {
            super.titlePending = true;
            return;
        }

        setTitle(SolitaireCanvas2.gameName(SolitaireCanvas2.gameType) + " | " + "Cards Left: " + cardsLeft + " | " + "Wins: " + super.stats.getWinPercent() + "%");

    }

        public boolean isSelectable(Card c) 
        {
          return true;
        }

    public void paint(Graphics gc) {
        super.paint(gc);
        int iOffset = 0;
        int jOffset = 0;
        int width = Main.getInstace().get_MainGameScreen().getWidth() / super.stackCount;

        // Shift the board up so the focused card and the space below it stay visible
        if (getHeight() < Card.focusedCard.getY() + 2 * Card.focusedCard.getHeight()) {
            // For example, a height of 320 with the focused card at y 280 and 40 high gives 320 -
            // 360 = -40.
            jOffset = getHeight() - (Card.focusedCard.getY() + 2 * Card.focusedCard.getHeight());
        }
        freeCells.paint(gc, 0, jOffset);
        // The home row starts four column widths in, to the right of the four free slots.
        homeCells.paint(gc, width*4, jOffset);
        
        for (int i = 0; i < super.stackCount; i++) {
            // Columns are drawn below the free row, shifted down by its getCardHeight.
            columns[i].paint(gc, iOffset, jOffset + freeCells.getCardHeight());
            iOffset += width;
        }
    }
    
        public final String getDescription() {
        return "The goal of FreeCell is to place all the cards in each suit "
             + "in stacks of ascending order. Stacks of cards with alternating "
             + "colors in descending order can be built in the bottom half of "
             + "the screen as an intermediate step."
             + " In FreeCell, the locations of all the cards in the deck are "
             + "known at the start of a game. This makes victory depend more "
             + "on strategy than on luck.\n"
             + " The game area consists of four home cells, four free cells, "
             + "and a deck of cards, which is dealt face up in eight columns "
             + "at the beginning of the game.\n"
             + " A focused card is displayed in alternate colors. You can move "
             + "the focus between the focusable cards using the 5 way navigation.\n"
             + " A selected card has a green (black on B/W devices) rectangle "
             + "around it.\n"
             + " To select a card, move the focus over it and press the center "
             + "button. To clear the selection, place the focus on the"
             + " selected card and press the center button again.\n"
             + " To move a card, select the card you want to move, and then "
             + "select the place where you want to move it.\n"
               
             + " When moving cards to columns, cards must be moved in order from "
             + "highest (king) to lowest (ace), alternating suit colors.\n"
             + " When moving cards to home cells, cards must be moved in order "
             + "from lowest (ace) to highest (king), same suit.\n"
             + " A card from the bottom of a column can move to a free cell, the "
             + "bottom of another column, or a home cell.\n"
             + " A card from a free cell can move to the bottom of a column or "
             + "to a home cell.\n"
             + " To move a card on a free cell, put the focus on it and hit the "
             + "left soft key.\n"
             + " To move a card on a home cell, put the focus on it and press the "
             + "pound key (#).\n"

             + " Glossary\n"
             + " Home cells - The four card locations in the upper-right corner "
             + "of the screen. Aces can be moved to the home cells immediately, "
             + "and other cards of the same suit can be moved on top of them in"
             + " ascending order. You win the game by moving all the cards in "
             + "the home cells.\n"
             + " Free cells - The four card locations in the upper-left corner "
             + "of the screen. Each cell holds one card.\n"
             
             + " Menu options\n"
             + " Undo - Revert s the last user's move.\n"
             + " New Game - Shuffles the deck randomly and deals again.\n"
             + " Restart - Reverts the same game to its starting point.\n"
             + " Help - Displays this screen.\n"
             + " Exit - cancels the game and exits the application.\n";
    }

        public final void onFullScreenChanged() {
            Main.getInstace().getDisplay().setCurrent(new Alert("Full Screen", "Use '*' key to put the selected card in the free cells and '#' to take the focused card home!", null, AlertType.INFO));
        }

    public void showNotify() 
    {
        super.showNotify();
        // Runs any pending automatic moves whenever the canvas becomes visible, including after
        // the move alert closes.
        autoFinish();
    }

}

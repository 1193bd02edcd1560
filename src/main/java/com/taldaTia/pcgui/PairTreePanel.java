/*
 * Shows the pair's configuration tree in a scroll pane under a header strip with back and forward
 * buttons, and keeps a bounded, browser-like history of visited screen models. The main
 * constructor builds the layout through the no-argument constructor, wraps the pair's tree model
 * in a PairTree, listens to that model and seeds the history with the current screen. navigate and
 * updateHistory append to the NavigationPath, navigateBack and navigateForward move its cursor and
 * drive the tree, and each of these re-enables the buttons from the cursor position. A structure
 * change in the tree model prunes history entries that no longer belong to the tree. destroy
 * undoes the registrations and drops the tree, scroll pane and history, so the panel must not be
 * used afterwards.
 */
package com.taldaTia.pcgui;

import com.taldaTia.pcgui.comp.CustomScrollPane;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.config.NetworkModel;
import com.taldaTia.pcgui.model.config.NetworkPTPModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class PairTreePanel extends JPanel implements TreeModelListener
{
	private TopFrame		topFrame;
	private PairModel		pairModel;
	private PairTree		pairTree;
	
	/**
	 * Lets setSensitive attach the beeping mouse listener to the glass pane only on its first
	 * disabling call, so repeated calls do not stack listeners.
	 */
	private boolean			firstTime		= true;
	private boolean			ignoreUpdate	= false;
	
	private NavigationPath	navPath			= new NavigationPath();
	/**
	 * Inner root pane that holds the header and the tree; its glass pane is what setSensitive
	 * shows to block mouse input.
	 */
	private JRootPane		root			= new JRootPane();
	

	public PairTreePanel(TopFrame newTopFrame, PairModel newPairModel)
	{
		// Runs jbInit and refreshButtons first; the history is still empty then, so both buttons
		// start disabled.
		this();
		
		topFrame = newTopFrame;
		pairModel = newPairModel;
		// Registering here is what makes treeStructureChanged prune the history; destroy removes
		// the same listener.
		pairModel.getTreeModel().addTreeModelListener(this);
		pairTree = new PairTree(pairModel.getTreeModel());
		setPreferredSize( new java.awt.Dimension( 170, 180 ));
		setMinimumSize( new java.awt.Dimension( 170, 100 ));
		
		sp_tree.setViewportView( pairTree );
		
		// The history is cleared, then the tree moves to the current screen and that screen
		// becomes the only entry (cursor 0), so back and forward stay disabled until another
		// screen is recorded.
		resetHistory();
        pairTree.navigate( pairModel.getCurrentConfigScreenModel(), false );
		navPath.addToPath( pairModel.getCurrentConfigScreenModel());
		
		// The top frame receives the tree's expansion events directly; destroy removes these same
		// two listeners.
		pairTree.addTreeWillExpandListener( topFrame );
		pairTree.addTreeExpansionListener( topFrame );
	}

	///////////////////////////////////////////////////////////////
	
	void destroy()
	{
		// Removes the listeners added in the constructor before the references are dropped;
		// afterwards pairTree, sp_tree and navPath are null.
		pairTree.removeTreeWillExpandListener( topFrame );
		pairTree.removeTreeExpansionListener( topFrame );
		pairModel.getTreeModel().removeTreeModelListener( this );

		resetHistory();

		sp_tree.setViewport( null);
		sp_tree.removeAll();
		sp_tree = null;
		
		pairTree.destroy();
		pairTree = null;
		
		navPath.reset();
		navPath = null;
		this.removeAll();
	}
	
	///////////////////////////////////////////////////////////////
	
	public PairTree getTree() {
		return ( pairTree);
	}

	///////////////////////////////////////////////////////////////
	public PairTreePanel()
	{
	    try
	    {
	        // A failure while building components is printed and construction continues with
	        // whatever was laid out.
	        jbInit();
	    } 
	    catch ( Exception e)
	    {
	        e.printStackTrace();
	    }
		refreshButtons();
	}
	
	///////////////////////////////////////////////////////////////
	
	public void treeNodesChanged( TreeModelEvent e)
	{
	}

	///////////////////////////////////////////////////////////////
	
	public void treeNodesInserted( TreeModelEvent e)
	{
	}

	///////////////////////////////////////////////////////////////
	
	public void treeNodesRemoved( TreeModelEvent e)
	{
	}

	///////////////////////////////////////////////////////////////
	
	public void treeStructureChanged( TreeModelEvent e)
	{
		// Only structure changes prune the history; inserted, removed or changed nodes leave it as
		// it is.
		checkHistoryConnectivity();
	}

    public void setSensitive(boolean aFlag) {
        if (!aFlag) {
            if (firstTime) {
                root.getGlassPane().addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        java.awt.Toolkit.getDefaultToolkit().beep();
                    }
                });
            }
            firstTime = false;
            // A visible glass pane sits over the header and the tree, so mouse presses reach its
            // beeping listener instead of them.
            root.getGlassPane().setVisible(true);
        } else {
            root.getGlassPane().setVisible(false);
        }
    }
	
	
	///////////////////////////////////////////////////////////////

	void navigate( ConfigScreenModel node, boolean closeOtherBranches)
	{
		// The tree is moved first, then the node is recorded; recording the node that is already
		// current leaves the history unchanged.
		pairTree.navigate( node, closeOtherBranches);
		navPath.addToPath( node);
		refreshButtons();
	}
	
	///////////////////////////////////////////////////////////////
	
	private void resetHistory()
	{
		navPath.reset();
		refreshButtons();
	}
	
	///////////////////////////////////////////////////////////////
	
	private void checkHistoryConnectivity()
	{
		// The tree model's root is cast to ConfigScreenModel and used as the reference for which
		// entries are still in the tree.
		navPath.checkHistoryConnectivity( (ConfigScreenModel)pairTree.getModel().getRoot());
		refreshButtons();
	}
	
	///////////////////////////////////////////////////////////////
	
	public void updateHistory( ConfigScreenModel node)
	{
		// Records a node without moving the tree.
		navPath.addToPath( node);
		refreshButtons();
	}
	
	///////////////////////////////////////////////////////////////
	
	public void navigateForward()
	{
		// Callers must check isForwardAvailable first; this only moves the cursor, it does not add
		// or remove history entries.
		pairTree.navigate( navPath.forward(), false);
		refreshButtons();
	}

	///////////////////////////////////////////////////////////////
	
	public void navigateBack()
	{
		pairTree.navigate( navPath.back(), false);
		refreshButtons();
	}
	
	///////////////////////////////////////////////////////////////
	
	private void refreshButtons()
	{
		// Button state follows the cursor alone: back needs an entry before it, forward needs one
		// after it.
		b_back.setEnabled( navPath.isBackAvailable());
		b_forward.setEnabled( navPath.isForwardAvailable());
	}
	
	///////////////////////////////////////////////////////////////
	
	private boolean isConnected(ConfigScreenModel model)
	{
		boolean status;
		try {
			// Network and point-to-point network models count as connected without asking their
			// element; other models ask their element, and any exception yields false.
			status = (model != null && (model instanceof NetworkModel
							|| model instanceof NetworkPTPModel
							|| model.getMetaLightNE().isConnected()));
		}
		catch (Exception exc) {
			status = false;
		}
		return( status);
	}
	
	///////////////////////////////////////////////////////////////
	
	private static class NavigationPath
	{
		/**
		 * Capacity of the history; once it is full, appending at the end drops the oldest entry so
		 * the size stays at 11.
		 */
		private int		MAX_STEPS	= 11;
		/**
		 * Index of the current entry; -1 only while the list is empty.
		 */
		private int		cursor		= -1;
		ArrayList		models		= new ArrayList();
		
		void addToPath( ConfigScreenModel model)
		{
			// Compared by reference, so selecting the current screen again does not add a
			// duplicate.
			if( models.size()>0 && model==models.get( cursor))
				return;
			
			// Cursor at the end and room left: append and move the cursor onto the new entry.
			// Example: size 3, cursor 2 gives size 4, cursor 3.
			if( models.size()<MAX_STEPS && cursor==models.size()-1)
			{
				models.add( model);
				cursor = models.size()-1;
			}
			else if( models.size()>=MAX_STEPS && cursor==models.size()-1)
			{
				// Full history with the cursor at the end: the oldest entry is dropped and the new
				// one appended, so the cursor stays at 10 and now points at the new entry.
				models.remove( 0);
				models.add( model);
			}
			else if( cursor<models.size()-1)
			{
				// Cursor moved back earlier: the new model overwrites the entry after the cursor
				// and everything beyond it is cut off. Example: size 5, cursor 1 gives models[2] =
				// model, cursor 2, entries 3 and 4 removed, size 3.
				models.set( ++cursor, model);
				
				int	size = models.size();
				// Each removal shifts the tail left, so the loop removes at the same index
				// cursor+1, size-cursor-1 times.
				for( int i=cursor+1;i<size;i++)
					models.remove( cursor+1);
			}
		}
		
		void checkHistoryConnectivity( ConfigScreenModel scrRoot)
		{
			int		idx = 0;
			while( idx<models.size())
			{
				ConfigScreenModel	model = (ConfigScreenModel)models.get( idx);
				// Network and point-to-point models are always kept; any other entry is dropped
				// when scrRoot does not report it as a descendant or its tree status is
				// Inaccessible.
				if( !(model instanceof NetworkModel) && !(model instanceof NetworkPTPModel) && (!scrRoot.isNodeDescendant( model) || model.getTreeStatus()==com.taldaTia.pcgui.AgentEntityStatus.Inaccessible))
				{
					models.remove( idx);
					// Removing at or before the cursor shifts the current entry left by one. If
					// the current entry itself is removed, the cursor lands on its predecessor, or
					// on the entry that follows it when it had none.
					if( idx<=cursor)
						cursor--;
					// idx is not advanced because the next entry has shifted into this slot.
					continue;
				}
				idx++;
			}
			// Example: models [A, B], cursor 0, A removed: cursor becomes -1, then is set to 0,
			// now pointing at B; an emptied list keeps -1.
			if( cursor<0 && models.size()>0)
				cursor = 0;
		}
		
		ConfigScreenModel back()
		{
			// Callers must check isBackAvailable first; the cursor is moved before the lookup, so
			// the previous entry is returned.
			cursor--;
			return( (ConfigScreenModel)models.get( cursor));
		}
		
		boolean isBackAvailable()
		{
			return( cursor-1>=0);
		}
		
		ConfigScreenModel forward()
		{
			cursor++;
			return( (ConfigScreenModel)models.get( cursor));
		}
		
		boolean isForwardAvailable()
		{
			return( cursor+1<models.size());
		}
		
		void reset()
		{
			// A new list replaces the old one, so any reference to the previous list keeps its
			// entries.
			cursor = -1;
			models = new ArrayList();
		}
	}
	
	///////////////////////////////////////////////////////////////
    private CustomScrollPane sp_tree = new CustomScrollPane();
	

	public ConfigScreenModel getSelectedConfigScreenModel()
	{
		// Returns null when the tree has no selection; otherwise the last node of the lead
		// selection path.
		if( pairTree.getSelectionModel().getLeadSelectionPath()==null)
			return( null);
		return( (ConfigScreenModel)pairTree.getSelectionModel().getLeadSelectionPath().getLastPathComponent());
	}
	
	
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel jPanel2 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JButton b_back = new JButton();
	private JButton b_forward = new JButton();
    
	
	/**
	 * Component initialization.
	 */
   private void jbInit()
    throws Exception {
        // Builds a header strip (jPanel1) holding the two history buttons above the scroll pane,
        // both inside the inner root pane, which fills this panel.
        setLayout(borderLayout1);
        setOpaque(true);
        setBackground(UIResources.getColorResource("Tree.BG"));
        root.setBackground(UIResources.getColorResource("Tree.BG"));
        root.getContentPane().setBackground(UIResources.getColorResource("Tree.BG"));
        sp_tree.getViewport().setBackground(UIResources.getColorResource("Tree.BG"));
        sp_tree.setBackground(UIResources.getColorResource("Tree.BG"));
        sp_tree.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
        sp_tree.setOpaque( false);
        sp_tree.setScrollArrowButtonsColor(UIResources.getColorResource("Tree.ScrollBar.ArrowButton.COLOR"));
        sp_tree.setScrollBackground(UIResources.getColorResource("Tree.ScrollBar.BG"));
        sp_tree.setScrollThumbColor(UIResources.getColorResource("Tree.ScrollBar.Thumb.COLOR"));
        sp_tree.setScrollTrackHighlightColor(UIResources.getColorResource("Tree.ScrollBar.TrackHighlight.COLOR"));
        jPanel1.setLayout(gridBagLayout1);
        jPanel2.setLayout(gridLayout1);
        b_back.setText(GlobalResources.getLocalString("PairTreePanel.HistoryBackButton" ));
        b_forward.setText(GlobalResources.getLocalString("PairTreePanel.HistoryForwardButton" ));
        b_back.setFont(UIResources.getFontResource("Tree.HistoryButton.FONT"));
        b_back.setBackground(UIResources.getColorResource("Tree.HistoryButton.BG"));
        b_back.setForeground(UIResources.getColorResource("Tree.HistoryButton.FG"));
    
        b_forward.setFont(UIResources.getFontResource("Tree.HistoryButton.FONT"));
        b_forward.setBackground(UIResources.getColorResource("Tree.HistoryButton.BG"));
        b_forward.setForeground(UIResources.getColorResource("Tree.HistoryButton.FG"));
        b_forward.setActionCommand("navigate:forward");
        b_back.setActionCommand("navigate:back");
        jPanel1.setBackground(UIResources.getColorResource("Tree.Title.BG"));
        gridLayout1.setHgap(4);
        jPanel2.setOpaque(false);
        jPanel1.setMinimumSize(new Dimension(145, 22));
        jPanel1.setPreferredSize(new Dimension(145, 22));
        // Added without a constraint, the root pane takes the BorderLayout center.
        add(root);
        root.getContentPane().add(jPanel1, BorderLayout.NORTH);
        // Weight 1.0 with anchor EAST and no fill keeps the button pair at the right edge, with a
        // 3-pixel right inset.
        jPanel1.add(jPanel2,       new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
        jPanel2.add(b_back, null);
        jPanel2.add(b_forward, null);
        root.getContentPane().add(sp_tree);
 
    }
}

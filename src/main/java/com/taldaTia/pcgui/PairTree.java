/*
 * Shows a tree of ConfigScreenModel nodes, where each node supplies its own label format and alarm
 * status. Rendering goes through a nested renderer that keeps one preconfigured cell renderer per
 * status, with its own icon, colours and dashed focus border. A custom selection model allows at
 * most one selected node and refuses nodes whose status is missing or Inaccessible. navigate()
 * selects a node and can collapse every other branch, and destroy() detaches the model, renderer
 * and listener.
 */
package com.taldaTia.pcgui;

import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairTreeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class PairTree extends JTree {

  private PairTreeModel               pairTreeModel;
  private IconSensitiveCellRenderer   iconSensitiveCellRenderer;

  public PairTree( PairTreeModel newPairTreeModel ) {
    super( newPairTreeModel );
    this.pairTreeModel            = newPairTreeModel;
    this.iconSensitiveCellRenderer = new IconSensitiveCellRenderer();
    this.setCellRenderer( iconSensitiveCellRenderer );
    this.setOpaque( false );
    this.setBackground( UIResources.getColorResource("Tree.BG") );

    // disable selection of inaccessible nodes
    this.setSelectionModel(
      new DefaultTreeSelectionModel() {

        // Accepts only null or a single path whose node has a non-null status other than
        // Inaccessible; any other request is ignored and the previous selection stays.
        public void setSelectionPaths( TreePath[] path ) {
          if ( path ==null || (path.length == 1 &&
            ((ConfigScreenModel)path[0].getLastPathComponent()).getTreeStatus() != null &&
            !((ConfigScreenModel)path[0].getLastPathComponent()).getTreeStatus().equals(AgentEntityStatus.Inaccessible)) ) {
            super.setSelectionPaths( path );
          }
        }
      }
    );
    this.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
  }

  void destroy() {
    setSelectionPath( null );
    clearSelection();
    removeNotify();
    setModel( null );
    treeModelListener        = null;
    setCellRenderer( null );
    iconSensitiveCellRenderer = null;
    pairTreeModel             = null;
    removeAll();
  }

  /**
   * Every value must be a ConfigScreenModel; the node's own MessageFormat is applied to its own
   * arguments.
   */
  public String convertValueToText(Object value, boolean selected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
     ConfigScreenModel csmdl = (ConfigScreenModel)value;
     return csmdl.getTreeLabelFormat().format( csmdl.getTreeLabelArgs() );
  }

  /**
   * The selection can be silently refused by the selection model for inaccessible nodes, but
   * makeVisible still expands the parents of the path.
   */
  void navigate( ConfigScreenModel csmdl, boolean compressTree ) {
    TreePath newSelectedPath = new TreePath( csmdl.getPath() );
    this.setSelectionPath( newSelectedPath );
    if ( compressTree ) {
	    closeUnselectedBranches( csmdl );
	    // closeUnselectedBranches also collapses the selected node itself, so the root is
	    // re-expanded explicitly to keep its children visible.
	    if ( csmdl.isRoot() ) {
	      this.expandPath( new TreePath(csmdl) );
	    }
    }
    this.makeVisible( newSelectedPath );
  }

  /**
   * Walks the tree children-first and collapses each expanded inner node that is off the selected
   * path, plus the selected node itself. For example, with root R, then A, then a selected B, and
   * a sibling branch C under R: C and B collapse, while R and A stay open. Collapsing descendants
   * before their parents stops JTree from reopening them when the parent is later expanded.
   */
  private void closeUnselectedBranches( DefaultMutableTreeNode selectedNode ) {
    Enumeration enu = ((DefaultMutableTreeNode)selectedNode.getRoot()).postorderEnumeration();
    while ( enu.hasMoreElements() ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)enu.nextElement();
      TreePath nodePath = new TreePath( node.getPath() );
      if ( isExpanded(nodePath) &&
           !node.isLeaf() &&
           (!selectedNode.isNodeAncestor(node) || (node==selectedNode) ) ) {
        collapsePath( nodePath );
      }
    }
  }

  /**
   * Holds one fully configured DefaultTreeCellRenderer per AgentEntityStatus and forwards each
   * cell to the one matching the node's status.
   */
  private static class IconSensitiveCellRenderer implements TreeCellRenderer {
    private HashMap renderers;
    private Color   dashColor;

    public IconSensitiveCellRenderer() {
    	 dashColor = UIResources.getColorResource("Tree.Focus.Border.COLOR");
       renderers = new HashMap();
       createRenderer( AgentEntityStatus.Critical, com.actelis.pcgui.UIResources.ICON_STATUS_CR_TREE );
       createRenderer( AgentEntityStatus.Major, com.actelis.pcgui.UIResources.ICON_STATUS_MG_TREE );
       createRenderer( AgentEntityStatus.Minor, com.actelis.pcgui.UIResources.ICON_STATUS_MN_TREE );
       // Several statuses share the accessible icon; they still get separate renderer instances.
       createRenderer( AgentEntityStatus.NonAlarmed, com.actelis.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE );
       createRenderer( AgentEntityStatus.Disabled, com.actelis.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE );
       createRenderer( AgentEntityStatus.Enabled, com.actelis.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE );
       createRenderer( AgentEntityStatus.Accessible, com.actelis.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE );
       createRenderer( AgentEntityStatus.Inaccessible, com.actelis.pcgui.UIResources.ICON_STATUS_INACCESSIBLE_TREE );
       createRenderer( AgentEntityStatus.Unchanging, com.actelis.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE );
       createRenderer( AgentEntityStatus.Maintenance, com.actelis.pcgui.UIResources.ICON_STATUS_MAINTENANCE_TREE );
    }

    private void createRenderer( AgentEntityStatus s, Icon icon ) {
      final DefaultTreeCellRenderer rnd = new DefaultTreeCellRenderer() {
      	// Fixed 2-pixel horizontal padding with no vertical padding, in both overloads.
      	public Insets getInsets() {
      		return new Insets(0, 2, 0, 2);
      		}
      	
        public Insets getInsets(Insets ins) {
        	if (ins != null) {
         		ins.right = 2; ins.left = 2; ins.bottom = 0; ins.top = 0;
        		return ins;
          	}
          	else
           		return getInsets();
          	}

        public void paint(Graphics g) {
        	super.paint(g);
        	// hasFocus is the DefaultTreeCellRenderer field set during
        	// getTreeCellRendererComponent. The border starts past the icon; for example, an icon
        	// 16 wide with a gap of 3 gives an offset of 18, and a negative gap counts as 0.
        	if (hasFocus) {
        		// dashed focus border around the text, right of the icon
        		int imageOffset = this.getIcon().getIconWidth()+
                    Math.max(0, this.getIconTextGap() - 1);
               g.setColor(dashColor);
               drawBrokenRect(g,imageOffset, 0, this.getWidth()-1-imageOffset, this.getHeight()-1);
        	}
        	}

        /** draw broken rectangle */
        private void drawBrokenRect(Graphics g, int x, int y, int width, int height) {
        	  // A zero-sized drawRect paints one pixel, so every other pixel is drawn. The bottom
        	  // and right edges are shifted by one, so dots alternate; with x=18 and width=10, the
        	  // top gets 18..26 and the bottom 19..27.
        	  for (int i=x; i < x+width; i+=2) {
        	  	 g.drawRect(i,y,0,0);
        	  	 g.drawRect(i+1,y+height,0,0);
        	  	}
        	  for (int i=y; i < y+height; i+=2) {
        	     g.drawRect(x,i,0,0);
        	     g.drawRect(x+width,i,0,0);
        	  	}
        	}
      	};

      rnd.setBackgroundNonSelectionColor( UIResources.getColorResource("Tree.BG") );
      rnd.setBackgroundSelectionColor( UIResources.getColorResource("Tree.Selection.BG") );

      rnd.setOpenIcon( icon );
      rnd.setClosedIcon( icon );
      rnd.setLeafIcon( icon );
			// The selection border colour equals the tree background, which hides the default
			// focus rectangle so only the dashed one shows.
			rnd.setIconTextGap(rnd.getIconTextGap() - 4);
			rnd.setBorderSelectionColor(UIResources.getColorResource("Tree.BG"));
      renderers.put( s, rnd );
    }

    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean selected,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) {
      ConfigScreenModel csmdl = (ConfigScreenModel)value;
      // A missing status is rendered as Inaccessible, consistent with the selection model refusing
      // such nodes.
      AgentEntityStatus s = (csmdl.getTreeStatus()==null) ?
          AgentEntityStatus.Inaccessible : csmdl.getTreeStatus();
      TreeCellRenderer rnd = (TreeCellRenderer)renderers.get( s );
      Component ret = rnd.getTreeCellRendererComponent(
          tree, value, selected, expanded, leaf, row, hasFocus );

      // Critical takes priority, then Disabled and Inaccessible are greyed, and everything else
      // uses the selection-dependent colour. Renderer instances are reused for every cell of a
      // status, so both foreground and font must be set on each call.
      if (s == AgentEntityStatus.Critical) {
        ret.setForeground( UIResources.getColorResource("Tree.Critical.FG") );
      } else if ((s == AgentEntityStatus.Disabled) || (s == AgentEntityStatus.Inaccessible) ) {
        ret.setForeground( UIResources.getColorResource("Tree.Disabled.FG") );
      } else {
        ret.setForeground( UIResources.getColorResource(selected ? "Tree.Selection.FG" : "Tree.FG") );
      }
      ret.setFont( UIResources.getFontResource(selected ? "Tree.FONT" : "Tree.Selection.FONT") );
      return ret;
    }
  }
}

/*
 * Holds the display and edit attributes of a cell: its text value, choice, colors, borders, font,
 * alignment, edit flags, and the merge, float and flood settings. Each attribute pairs a value
 * field with an include flag saying whether this style defines it, and the setters store the value
 * and raise the flag, so an undefined attribute can be told apart from one set to its default.
 * changeStyle combines two styles through these flags. applyNew fills only the gaps, override
 * takes whatever the other style defines, copy mirrors values and flags, and exclude drops what
 * the other style defines. loadBaseStyle uses applyNew to pull attributes in from a chain of base
 * styles. An attached GXControl is told about value and choice changes and does the painting.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

public class GXStyle implements Cloneable ,Serializable{
	/**
	 * The coMt names carry the same numbers, 0 to 4, as the gx names below, and changeStyle
	 * switches on the gx names, so a coMt value picks the same merge as its gx twin.
	 */
	public static final    int     	  	coMtApplyNew   	=0  ;
	public static final    int     	  	coMtOverride   	=1 ;
	public static final    int     	  	coMtCopy		=2 ;
	public static final    int     	  	coMtExclude		=3 ;
	public static final    int     	  	coMtRemove		=4 ;
	
	/**
	 * These are the merge modes for changeStyle: 0 fills gaps, 1 overwrites with what the other
	 * style defines, 2 copies everything, and 3 and 4 both remove the attributes the other style
	 * defines.
	 */
	public static final		int				gxApplyNew		=0;
	public static final		int				gxOverride		=1;
	public static final		int				gxCopy			=2;
	public static final		int				gxExclude		=3;
	public static final		int				gxRemove		=4;
	
		/**
		* 3D 边框属性: 无
		*/
	public static final  int			co3dFrameNone = 0		;
		/**
		* 3D 边框属性: 一般
		*/
	public static final  int			co3dFrameNormal = 1		;
		/**
		* 3D 边框属性: 凸起
		*/
	public static final  int			co3dFrameRaised = 2 	;
		/**
		* 3D 边框属性: 下陷
		*/
	public static final  int			co3dFrameInset	= 3;

		/**
		* 垂直对齐属性: 置顶
		*/
	public static final  int		coVertAlignTop			= 1;
		/**
		* 垂直对齐属性: 居中
		*/
	public static final  int		coVertAlignCenter 		= 3;
		/**
		* 垂直对齐属性: 居底
		*/
	public static final  int		coVertAlignBottom 		= 2 ;

		/**
		* 水平对齐属性: 居左
		*/
	public static final  int		coHorzAlignLeft			= 1 ;
		/**
		* 水平对齐属性: 居中
		*/
	public static final  int		coHorzAlignCenter 		= 3;
		/**
		* 水平对齐属性: 居右
		*/
	public static final  int		coHorzAlignRight 		= 2;

		/**
		* 边框属性: 顶部边框
		*/
	public static final  int			coBorderTop				= 0;
		/**
		* 边框属性: 左边边框
		*/
	public static final  int			coBorderLeft 			= 1;
		/**
		* 边框属性: 底部边框
		*/
	public static final  int			coBorderBottom 			= 2;
		/**
		* 边框属性: 右边边框
		*/
	public static final  int			coBorderRight 			= 3;	
	
	
		
		/**
		 * This control is attached to the style; setValue and setChoice notify it, and doPaint
		 * hands drawing to it. When it is null, there is no notification and nothing is painted.
		 */
		GXControl  	   m_MyControl;
		int          	    m_dwHorizontalAlignment;
		int				   m_dwVerticalAlignment;
		/**
		 * Maximum text length; nothing here limits its range.
		 */
		int				   m_nMaxLength;
		Color 	       m_Background;
		Color 	       m_Foreground;
		/**
		 * Border colors indexed by coBorderTop 0, coBorderLeft 1, coBorderBottom 2 and
		 * coBorderRight 3. The constructor gives the array four slots, so any other index throws
		 * ArrayIndexOutOfBoundsException.
		 */
		Color 			   m_Borders[];
		Font    	   m_stFont;
		/**
		 * The cell text and choice strings; each is set to null whenever its include flag is
		 * lowered.
		 */
		String 		   m_sValue;
		String		   m_sChoice;
		Object		   m_objData;

		/**
		 * Starts at co3dFrameNone, so a frame that was never set reads as no frame.
		 */
		int			   m_nDraw3dFrame=co3dFrameNone ;

		boolean        m_bReadOnly;
		boolean        m_bWrapText;
		boolean        m_bAllowEnter;
		boolean        m_bEnabled;
		/**
		 * The covered state has its own flag, incCovered, but setCovered does not raise it.
		 */
		boolean		   m_bCovered;
		
		/**
		 * The next style in the chain walked by loadBaseStyle; it is followed only while
		 * incBaseStyle is set.
		 */
		GXStyle			m_BaseStyle;
		boolean			incValue;
		boolean			incChoice;
		public GXStyle() {
			super();
			m_Borders=new Color[4];
			incBorders=new boolean[4];
			// clearAllIncludes writes all four incBorders slots, so both arrays must be allocated
			// first. It also lowers incFont, whose field initializer is true, so a new style
			// defines no attribute.
			clearAllIncludes();
			incValue=false;
			incChoice=false;
		}
	boolean incReadOnly=false;
	
	public boolean getIncludeReadOnly() {
		return incReadOnly;
	}

	public void setIncludeReadOnly(boolean bIncReadOnly) {
		incReadOnly = bIncReadOnly;
	}
		/**
		*只读属性
		*/
	public boolean getReadOnly()
	{
		return m_bReadOnly;
	} 
	
	/**
	 * Like the other value setters, this stores the value and marks it included, so merges and
	 * equals treat it as defined even when it holds the default false.
	 */
	public void    setReadOnly(boolean bReadOnly) 
	{ 
		m_bReadOnly = bReadOnly;
		incReadOnly=true;
	}
	
	public boolean getIncludeValue()
	{
		return incValue;
	}; 
	
	public boolean getIncludeChoice()
	{
		return incChoice;
	}; 
	
	/**
	 * Lowering the flag also discards the stored string, unlike most setInclude methods, which
	 * leave their value in place. Raising the flag keeps whatever string is stored.
	 */
	public void   setIncludeValue(boolean or)
	{
		if(!or)m_sValue=null;
		incValue=or;
	}; 
	
	public void   setIncludeChoice(boolean or)
	{
		if(!or)m_sChoice=null;
		incChoice=or;
	}; 
	
	public String getValue()
	{
		return m_sValue;
	}
	/**
	 * One include flag per attribute, with four for the borders. True means this style defines the
	 * attribute, and that is what applyNew, override, exclude, copy and equals test.
	 */
	boolean incData=false;
	boolean incCovered;
	boolean incWrapText;
	boolean incEnabled;
	boolean incMaxLength;
	boolean incForeground;
	boolean incBackground;
	boolean incDraw3dFrame;
	boolean incBorders[];
	boolean incAllowEnter;
	boolean incHorizontalAlignment;
	boolean incVerticalAlignment;
	boolean  incControl;
	
	public boolean	getIncludeData()
	{
		return incData;
	}
	public void		setIncludeData(boolean val) 
	{
		incData=val;
	}    
	
	public Object getData()
	{
		return m_objData;
	}
	
	/**
	 * The include flag follows nullness: a null argument clears incData and a non-null one sets
	 * it, and the object is stored in both cases.
	 */
	public   void     setData( Object data)
	{
		setIncludeData(data!=null);
		m_objData=data;
	}
	
	public String getChoice()
	{
		return m_sChoice;
	}
	
	public GXStyle setValue(String val)
	{
		return setValue(val,true);
	}; 
	
	public GXStyle setChoice(String choice)
	{
		return setChoice(choice,true);
	}; 
	
	/**
	 * A null value changes nothing, so the old string and flag stay. The control is still called
	 * when one is attached and notify is true; the merge methods pass false so the control is not
	 * called.
	 */
	public GXStyle  setValue(String val,boolean notify)
	{
		if(val!=null) {
			m_sValue=val;
			setIncludeValue(true);
		}
		if(m_MyControl!=null&&notify)m_MyControl.onSetGXStyle(this,true);
		return this;
	}; 
	
	/**
	 * Same rules as setValue(String, boolean), applied to the choice string: null is ignored and
	 * the control is notified only when notify is true.
	 */
	public GXStyle  setChoice(String val,boolean notify)
	{
		if(val!=null) {
			m_sChoice=val;
			setIncludeChoice(true);
		}
		if(m_MyControl!=null&&notify)m_MyControl.onSetGXStyle(this,true);
		return this;
	}; 
	
	public boolean	getIncludeCovered()
	{
		return incCovered;
	}

	public void		setIncludeCovered(boolean covered)
	{
		incCovered=covered;
	}

	/**
	 * Unlike the other value setters, this leaves incCovered as it is, so applyNew and override
	 * raise that flag themselves after calling it.
	 */
	public void 	setCovered(boolean covered)
	{
		m_bCovered=covered;
	}

	/**
	* 是否被覆盖
	*/
	public boolean 	isCovered	( )
	{
		return m_bCovered;
	}
	
	public boolean	getIncludeWrapText()
	{
		return incWrapText;
	}

	public void		setIncludeWrapText(boolean wrap)
	{
		incWrapText=wrap;
	}

	public GXStyle setWrapText(boolean bWrapText)
	{
		m_bWrapText = bWrapText;
		incWrapText=true;
		return this;
	};
	
	public boolean getWrapText()
	{
		return m_bWrapText;
	};
	
	public boolean	getIncludeEnabled()
	{
		return incEnabled;
	}
	
	public void	setIncludeEnabled(boolean enabled)
	{
		incEnabled=enabled;
	}

	public GXStyle  setEnabled(boolean bEnabled)
	{
		m_bEnabled=bEnabled;
		incEnabled=true;
		return this;
	}
	
	public boolean getEnabled()
	{
		return m_bEnabled;
	};
	
	public boolean	getIncludeMaxLength()
	{
		return incMaxLength;
	}

	public void setIncludeMaxLength(boolean maxLength)
	{
		incMaxLength=maxLength;
	}
	/**
	 * Any int is stored, including zero and negative numbers.
	 */
	public GXStyle setMaxLength(int  nMaxLength)
	{
		m_nMaxLength=nMaxLength;
		incMaxLength=true;
		return this;
	}
	public int getMaxLength()
	{
		return m_nMaxLength;
	}; 
	
	public boolean	getIncludeForeground()
	{
		return incForeground;
	}

	public void		setIncludeForeground(boolean fored)
	{
		incForeground=fored;
	}
	/**
	 * Returns null when no color was ever set; getIncludeForeground tells whether the style
	 * defines it.
	 */
	public Color getForeground()
	{
		return m_Foreground;
	}; 
	
	public GXStyle 	setForeground(Color color)
	{
		m_Foreground=color;
		setIncludeForeground( true);
		return this;
	}; 
	
	public boolean	getIncludeBackground()
	{
		return incBackground;
	}

	public void	setIncludeBackground(boolean back)
	{
		incBackground=back;
	}
	public Color 	getBackground()
	{
		return m_Background;
	}; 
	
	public GXStyle setBackground(Color color)
	{
		m_Background=color;
		setIncludeBackground(true);
		return this;
	};
	
	public boolean	getIncludeDraw3dFrame()
	{
		return incDraw3dFrame;
	}

	public void	setIncludeDraw3dFrame(boolean draw)
	{
		incDraw3dFrame=draw;
	}
	public int  getDraw3dFrame(){
		return m_nDraw3dFrame;
	}

	/**
	 * Any int is stored; the co3dFrame constants name 0 to 3.
	 */
	public GXStyle setDraw3dFrame(int nFrame)
	{
		m_nDraw3dFrame = nFrame;
		setIncludeDraw3dFrame(true);
		return this;
	}
	
	/**
	 * nBorder must be one of the coBorder values 0 to 3; this holds for every border accessor, and
	 * any other value throws.
	 */
	public boolean	getIncludeBorders(int nBorder)
	{
		return incBorders[nBorder];
	}

	public void	setIncludeBorders(boolean b,int nBorder)
	{
		incBorders[nBorder]=b;
	}
	/**
	 * Returns null for a side that was never set, because the array starts with null entries.
	 */
	public Color    getBorders(int nBorder)
	{
		return  m_Borders[nBorder];
	}
	public GXStyle 	setBorders(int nBorder,Color color)
	{
		m_Borders[nBorder] = color;
		setIncludeBorders(true,nBorder);
		return this;
	};
	
	
	/**
	 * Sets all four sides to one color and marks each side included; a null color is stored as
	 * well.
	 */
	public GXStyle setBorders (Color color){
		m_Borders[coBorderTop] = color;
		m_Borders[coBorderBottom]  = color;
		m_Borders[coBorderLeft]  = color;
		m_Borders[coBorderRight]  = color;
		incBorders[coBorderTop] = true;
	  	incBorders[coBorderBottom] = true;
		incBorders[coBorderLeft] = true;
		incBorders[coBorderRight] = true;
		return this;
	}
	public boolean	getIncludeAllowEnter()
	{
		return incAllowEnter;
	}

	public void		setIncludeAllowEnter(boolean allow)
	{
		incAllowEnter=allow;
	}
	public boolean  getAllowEnter()
	{
		return m_bAllowEnter;
	};
	
	public GXStyle setAllowEnter(boolean bAllowEnter)
	{
		m_bAllowEnter = bAllowEnter;
		setIncludeAllowEnter(true);
		return this;
	};

	public boolean	getIncludeHorizontalAlignment()
	{
		return incHorizontalAlignment;
	}

	public void		setIncludeHorizontalAlignment(boolean align)
	{
		incHorizontalAlignment=align;
	}
	public int getHorizontalAlignment()
	{
		return m_dwHorizontalAlignment;
	};
	
	/**
	 * Takes coHorzAlignLeft 1, coHorzAlignRight 2 or coHorzAlignCenter 3. Center is 3, not the
	 * middle number, so callers must use the names rather than rely on numeric order; vertical
	 * alignment follows the same scheme.
	 */
	public GXStyle setHorizontalAlignment(int  dwFlag)
	{
		m_dwHorizontalAlignment  = dwFlag;
		setIncludeHorizontalAlignment(true);
		return this;
	};

	public boolean	getIncludeVerticalAlignment()
	{
		return incVerticalAlignment;
	}

	public void		setIncludeVerticalAlignment(boolean align)
	{
		incVerticalAlignment=align;
	}
	

	public int getVerticalAlignment()
	{
		return m_dwVerticalAlignment;
	}; 
	
	public GXStyle setVerticalAlignment(int  dwFlag)
	{
		m_dwVerticalAlignment  = dwFlag;
		setIncludeVerticalAlignment(true);
		
		return this;
	};
	
	public boolean	getIncludeControl()
	{
		return incControl;
	}

	public void		setIncludeControl(boolean control)
	{
		incControl=control;
	}
	
	public GXControl getControl()
	{
		return m_MyControl;
	};
	
	/**
	 * Marks the control as included even when pedit is null, so override and copy carry a null
	 * control across.
	 */
	public GXStyle setControl(GXControl pedit)
	{
		m_MyControl = pedit;
		setIncludeControl(true);
		return this;
	}; 
	
	/**
	 * incFont starts true here, but clearAllIncludes in the constructor sets it to false before
	 * any caller can see the object.
	 */
	boolean incFont=true;
	boolean incBaseStyle;
	String  m_sUserAttrs;
	public boolean getIncludeFont() {
		return incFont;
	}

	public void setIncludeFont(boolean incFont) {
		this.incFont = incFont;
	}

	public Font getFont()
	{
		return m_stFont;
	}; 
	
	/**
	 * A null font is ignored, leaving the old font and flag. copy relies on this: copying from a
	 * style with no font keeps this style's font and takes only the flag from the source.
	 */
	public GXStyle setFont(Font val)
		{
		if(val!=null) {
			m_stFont = val;
			setIncludeFont(true);
		}
		return this;
		}; 

	public boolean getIncludeBaseStyle() {
		return incBaseStyle;
	}

	public void setIncludeBaseStyle(boolean incBaseStyle) {
		this.incBaseStyle = incBaseStyle;
	}

	public GXStyle getBaseStyle() {
		return m_BaseStyle;
	}

	/**
	 * Marks the base style as included even when null is passed.
	 */
	public GXStyle setBaseStyle(GXStyle m_BaseStyle) {
		this.m_BaseStyle = m_BaseStyle;
		setIncludeBaseStyle(true);
		return this;
	}
	
	/**
	 * Walks the base styles from the nearest outward and merges each with applyNew, so an
	 * attribute already defined here or by a nearer base is kept. Example: this defines foreground
	 * red; its base defines foreground blue and background white; that base's base defines
	 * background black. The result is red on white. The walk stops at the first style whose
	 * incBaseStyle is false. Since this style already includes a base style, applyNew never
	 * replaces its own base reference during the walk.
	 */
	public void loadBaseStyle()
	{
		GXStyle style=this;
		while(style.getIncludeBaseStyle())
		{
			style=style.getBaseStyle();
			this.applyNew(style);
		}
	}
	boolean	incUserAttrs=false;

	boolean	incFloatCell;
	boolean	m_bFloatCell;

	boolean	incFloodCell;
	boolean	m_bFloodCell;

	boolean	 incMergeCell;
	/**
	 * These are the values for m_nMergeCell. A new style starts at MERGE_COMPVALUE (1), but
	 * incMergeCell stays false until setMergeCell is called.
	 */
	static public int MERGE_DISABLED=0;
	static public int  MERGE_COMPVALUE=1;
	static public int MERGE_COMPSTYLE=2;
	int		m_nMergeCell=MERGE_COMPVALUE;


	public boolean getIncludeUserAttrs()
	{
		return incUserAttrs;
	}

	public void setIncludeUserAttrs(boolean incUserAttrs) 
	{
		this.incUserAttrs = incUserAttrs;
	}

	public String getUserAttrs()
	{
		return m_sUserAttrs;
	}

	/**
	 * Stores null as well and still marks the attribute included.
	 */
	public void setUserAttrs(String pszAttrs) 
	{
		m_sUserAttrs =  pszAttrs;
		incUserAttrs=true;
	}

	
	public boolean	getIncludeFloatCell()
	{
		return incFloatCell;
	}

	public void	setIncludeFloatCell(boolean include)
	{
		incFloatCell=include;
	}
	public boolean	getFloatCell()
	{
		return m_bFloatCell;
	}

	public void	setFloatCell(boolean float_)
	{
		m_bFloatCell = float_;
		incFloatCell=true;
	}

	

	public boolean	getIncludeFloodCell()
	{
		return incFloodCell;
	}

	public void	setIncludeFloodCell(boolean flood)
	{
		incFloodCell=flood;
	}
	public boolean	getFloodCell()
	{
		return m_bFloodCell;
	}

	public void	setFloodCell(boolean flood)
	{
		m_bFloodCell = flood;
		incFloodCell=true;
	}



	public boolean	getIncludeMergeCell()
	{
		return incMergeCell;
	}

	public void	setIncludeMergeCell(boolean merge)
	{
		incMergeCell=merge;
	}
	public int	getMergeCell()
	{
		return m_nMergeCell;
	}

	/**
	 * Takes MERGE_DISABLED 0, MERGE_COMPVALUE 1 or MERGE_COMPSTYLE 2; any int is stored.
	 */
	public void	setMergeCell(int merge)
	{
		m_nMergeCell = merge;
		incMergeCell=true;
	}
	
	/**
	 * Lowers every include flag, so the style defines nothing afterwards. Stored values stay in
	 * their fields, except value and choice, which setIncludeValue and setIncludeChoice set to
	 * null.
	 */
	public void clearAllIncludes(){
		setIncludeValue(false);
		setIncludeChoice(false);
		setIncludeData(false);
		setIncludeForeground(false);
		setIncludeBackground(false);
		setIncludeDraw3dFrame(false);
		setIncludeBorders(false,coBorderTop);
		setIncludeBorders(false,coBorderLeft);
		setIncludeBorders(false,coBorderBottom);
		setIncludeBorders(false,coBorderRight);
		setIncludeAllowEnter(false);
		setIncludeReadOnly(false);
		setIncludeCovered(false);
		setIncludeWrapText(false);
		setIncludeMaxLength(false);
		setIncludeEnabled(false);
		setIncludeHorizontalAlignment(false);
		setIncludeVerticalAlignment(false);
		setIncludeControl(false);
		setIncludeFont(false);
		setIncludeBaseStyle(false);
		setIncludeUserAttrs(false);
		
		setIncludeFloatCell(false);
		setIncludeFloodCell(false); 
		setIncludeMergeCell(false);	
	}
	/**
	 * Dispatches on the gx merge mode, and gxExclude and gxRemove take the same path. Any other
	 * number goes to GXDebug.assert__2 with 0 and no merge is done.
	 */
	public   void  changeStyle( GXStyle newStyle, int  nMergeType )
	{
		switch ( nMergeType )
		{
		    case gxApplyNew :	{
			    applyNew ( newStyle );
		    	break;
		    	}
		    case gxOverride :	{
		    	override(newStyle); //向前合并(结果存储在当前风格集合中)
		    	break;
		    	}
		    case gxCopy :		{
		    	copy( newStyle );
		        break;
		      }
		    case gxExclude :
		    case gxRemove :	{
		    	exclude( newStyle );
				break;
			  }		      	 	
		    default : 
		        GXDebug.assert__2( 0L );
		        break;
		}
	}
	  /**
	   * For each attribute newStyle defines, this style drops it by lowering the flag; newStyle's
	   * values are never read. Values stored here stay in their fields, except value and choice,
	   * which are nulled when their flags drop. Example: if newStyle defines only the background
	   * and the top border, this style loses just those two and keeps everything else.
	   */
	  void exclude (GXStyle newStyle){
		if ( newStyle.getIncludeValue() )
			this.setIncludeValue( false );

		if ( newStyle.getIncludeChoice() )
			this.setIncludeChoice( false );
		
		if ( newStyle.getIncludeData() )
			this.setIncludeData( false );

		if ( newStyle.getIncludeUserAttrs() )
			this.setIncludeUserAttrs( false );

		if ( newStyle.getIncludeForeground() )
			this.setIncludeForeground( false );

		if ( newStyle.getIncludeBackground() )
			this.setIncludeBackground( false );

		if ( newStyle.getIncludeDraw3dFrame() )
			this.setIncludeDraw3dFrame( false );

		if ( newStyle.getIncludeBorders(coBorderTop) )
			this.setIncludeBorders( false,coBorderTop );
					
		if ( newStyle.getIncludeBorders(coBorderLeft) )
			this.setIncludeBorders( false,coBorderLeft );
		
		if ( newStyle.getIncludeBorders(coBorderBottom) )
			this.setIncludeBorders( false,coBorderBottom );

		if ( newStyle.getIncludeBorders(coBorderRight) )
			this.setIncludeBorders( false,coBorderRight );

		if ( newStyle.getIncludeAllowEnter() )
			this.setIncludeAllowEnter( false );

		if ( newStyle.getIncludeReadOnly() )
			this.setIncludeReadOnly( false );

		if ( newStyle.getIncludeCovered() )
			this.setIncludeCovered( false );
	
		if ( newStyle.getIncludeWrapText() )
			this.setIncludeWrapText( false );

		if ( newStyle.getIncludeEnabled() )
			this.setIncludeEnabled( false );

		if ( newStyle.getIncludeMaxLength( ))
			this.setIncludeMaxLength(false);

		if ( newStyle.getIncludeHorizontalAlignment() )
			this.setIncludeHorizontalAlignment( false );

		if ( newStyle.getIncludeVerticalAlignment() )
			this.setIncludeVerticalAlignment( false );

		if ( newStyle.getIncludeControl() )
			this.setIncludeControl(false);

		if ( newStyle.getIncludeFont() )
			this.setIncludeFont( false );

		if ( newStyle.getIncludeBaseStyle() )
			this.setIncludeBaseStyle( false );

		if ( newStyle.getIncludeFloatCell() )
			this.setIncludeFloatCell( false );

		if ( newStyle.getIncludeFloodCell() )
			this.setIncludeFloodCell(false );

		if ( newStyle.getIncludeMergeCell() )
			this.setIncludeMergeCell( false );
	}
	/**
	 * Makes this style mirror newStyle. Each setter first stores the value and raises the flag,
	 * and then the flag is reset to newStyle's, so a value the source holds but does not define is
	 * copied and left undefined. Setters that skip null (value, choice, font) keep this style's
	 * old content in that case. Value and choice are then cleared if the source flag is false,
	 * while a kept font stays in its field. Value and choice are set with notification off, so the
	 * control is not called.
	 */
	void copy( GXStyle newStyle )
	{		
		this.setValue(newStyle.getValue(),false);
		this.setIncludeValue(newStyle.getIncludeValue());

		this.setChoice(newStyle.getChoice(),false);
		this.setIncludeChoice(newStyle.getIncludeChoice());
		
		this.setData(newStyle.getData());
		this.setIncludeData(newStyle.getIncludeData());
		
		this.setUserAttrs(newStyle.getUserAttrs());
		this.setIncludeUserAttrs(newStyle.getIncludeUserAttrs());
		
		this.setForeground(newStyle.getForeground());
		this.setIncludeForeground(newStyle.getIncludeForeground());
		
		this.setBackground(newStyle.getBackground());
		this.setIncludeBackground(newStyle.getIncludeBackground());
		
		this.setDraw3dFrame(newStyle.getDraw3dFrame());
		this.setIncludeDraw3dFrame(newStyle.getIncludeDraw3dFrame());
		
		// All four sides are copied, null colors included, before the per-side flags are reset to
		// the source's flags.
		this.setBorders(coBorderTop,newStyle.getBorders(coBorderTop));
		this.setBorders(coBorderLeft,newStyle.getBorders(coBorderLeft));
		this.setBorders(coBorderBottom,newStyle.getBorders(coBorderBottom));
		this.setBorders(coBorderRight,newStyle.getBorders(coBorderRight));
		
		this.setIncludeBorders(newStyle.getIncludeBorders(coBorderTop),coBorderTop);
		this.setIncludeBorders(newStyle.getIncludeBorders(coBorderLeft),coBorderLeft);
		this.setIncludeBorders(newStyle.getIncludeBorders(coBorderBottom),coBorderBottom);
		this.setIncludeBorders(newStyle.getIncludeBorders(coBorderRight),coBorderRight);
		
		this.setAllowEnter(newStyle.getAllowEnter());
		this.setIncludeAllowEnter(newStyle.getIncludeAllowEnter());
		
		this.setReadOnly(newStyle.getReadOnly());
		this.setIncludeReadOnly(newStyle.getIncludeReadOnly());
		
		this.setCovered(newStyle.isCovered());
		this.setIncludeCovered(newStyle.getIncludeCovered());
		
		this.setWrapText(newStyle.getWrapText());
		this.setIncludeWrapText(newStyle.getIncludeWrapText());
		
		this.setEnabled(newStyle.getEnabled());
		this.setIncludeEnabled(newStyle.getIncludeEnabled());
		
		this.setMaxLength(newStyle.getMaxLength());
		this.setIncludeMaxLength(newStyle.getIncludeMaxLength());
		
		this.setHorizontalAlignment(newStyle.getHorizontalAlignment());
		
		this.setVerticalAlignment(newStyle.getVerticalAlignment());
		this.setIncludeVerticalAlignment(newStyle.getIncludeVerticalAlignment());
		// The horizontal include flag was raised by setHorizontalAlignment above and is reset here
		// to the source's flag. The order against the vertical flag does not matter, since each
		// call touches only its own flag.
		this.setIncludeHorizontalAlignment(newStyle.getIncludeHorizontalAlignment());
		
		this.setControl(newStyle.getControl());
		this.setIncludeControl(newStyle.getIncludeControl());
		
		this.setFont(newStyle.getFont());
		this.setIncludeFont(newStyle.getIncludeFont());
		
		this.setBaseStyle(newStyle.getBaseStyle());
		this.setIncludeBaseStyle(newStyle.getIncludeBaseStyle());
		
		this.setMergeCell(newStyle.getMergeCell());
		this.setIncludeMergeCell(newStyle.getIncludeMergeCell());
		
		this.setFloatCell(newStyle.getFloatCell());
		this.setIncludeFloatCell(newStyle.getIncludeFloatCell());
		
		this.setFloodCell(newStyle.getFloodCell());
		this.setIncludeFloodCell(newStyle.getIncludeFloodCell());
	}
	
	/**
	 * Fills gaps: an attribute is taken from newStyle only when newStyle defines it and this style
	 * does not, so anything already defined here wins. Example: this style defines only foreground
	 * black, and newStyle defines foreground red and background white. Afterwards foreground stays
	 * black, background becomes white, and both are defined.
	 */
	void applyNew(GXStyle newStyle)
	{
		if (!this.getIncludeValue() && newStyle.getIncludeValue())
			this.setValue(newStyle.getValue(),false);

		if (!this.getIncludeChoice() && newStyle.getIncludeChoice())
			this.setChoice(newStyle.getChoice(),false);
		
		if (!this.getIncludeData() && newStyle.getIncludeData())
			this.setData(newStyle.getData());
		
		if (!this.getIncludeUserAttrs() && newStyle.getIncludeUserAttrs())
			this.setUserAttrs(newStyle.getUserAttrs());
		
		if (!this.getIncludeForeground() && newStyle.getIncludeForeground())
			this.setForeground(newStyle.getForeground());
		
		if (!this.getIncludeBackground() && newStyle.getIncludeBackground())
			this.setBackground(newStyle.getBackground());
		
		if (!this.getIncludeDraw3dFrame() && newStyle.getIncludeDraw3dFrame())
			this.setDraw3dFrame(newStyle.getDraw3dFrame());
		
		if (!this.getIncludeBorders(coBorderTop) && newStyle.getIncludeBorders(coBorderTop))
			this.setBorders(coBorderTop,newStyle.getBorders(coBorderTop));
		
		if (!this.getIncludeBorders(coBorderLeft) && newStyle.getIncludeBorders(coBorderLeft))
			this.setBorders(coBorderLeft,newStyle.getBorders(coBorderLeft));
		
		if (!this.getIncludeBorders(coBorderBottom) && newStyle.getIncludeBorders(coBorderBottom))
			this.setBorders(coBorderBottom,newStyle.getBorders(coBorderBottom));
		
		if (!this.getIncludeBorders(coBorderRight) && newStyle.getIncludeBorders(coBorderRight))
			this.setBorders(coBorderRight,newStyle.getBorders(coBorderRight));
		
		if (!this.getIncludeAllowEnter() && newStyle.getIncludeAllowEnter())
			this.setAllowEnter(newStyle.getAllowEnter());
		
		if (!this.getIncludeReadOnly() && newStyle.getIncludeReadOnly())
			this.setReadOnly(newStyle.getReadOnly());
		
		// setCovered does not raise incCovered, so the flag is set here to record that the
		// attribute was taken.
		if (!this.getIncludeCovered() && newStyle.getIncludeCovered())
		{
			this.setCovered(newStyle.isCovered());
			this.setIncludeCovered(true);
		}
		
		if (!this.getIncludeWrapText() && newStyle.getIncludeWrapText())
			this.setWrapText(newStyle.getWrapText());
			
		if (!this.getIncludeEnabled() && newStyle.getIncludeEnabled())
			this.setEnabled(newStyle.getEnabled());
		
		if (!this.getIncludeMaxLength() && newStyle.getIncludeMaxLength())
			this.setMaxLength(newStyle.getMaxLength());
		
		if (!this.getIncludeHorizontalAlignment() && newStyle.getIncludeHorizontalAlignment())
			this.setHorizontalAlignment(newStyle.getHorizontalAlignment());
		
		if (!this.getIncludeVerticalAlignment() && newStyle.getIncludeVerticalAlignment())
			this.setVerticalAlignment(newStyle.getVerticalAlignment());
		
		if (!this.getIncludeControl() && newStyle.getIncludeControl())
			this.setControl(newStyle.getControl());
		
		if (!this.getIncludeFont() && newStyle.getIncludeFont())
			this.setFont(newStyle.getFont());
		
		if (!this.getIncludeBaseStyle() && newStyle.getIncludeBaseStyle())
			this.setBaseStyle(newStyle.getBaseStyle());
		
		if (!this.getIncludeMergeCell() && newStyle.getIncludeMergeCell())
			this.setMergeCell(newStyle.getMergeCell());
		
		if(!this.getIncludeFloatCell()&&newStyle.getIncludeFloatCell())
			this.setFloatCell(newStyle.getFloatCell());
		
		if(!this.getIncludeFloodCell()&&newStyle.getIncludeFloodCell())
			this.setFloodCell(newStyle.getFloodCell());
		
	}
	/**
	 * The opposite priority to applyNew: every attribute newStyle defines overwrites the one here,
	 * and attributes newStyle does not define are left as they are. In the applyNew example,
	 * foreground would become red and background white.
	 */
	void override(GXStyle newStyle)
	{
		if (newStyle.getIncludeValue())
			this.setValue(newStyle.getValue(),false);
		if (newStyle.getIncludeChoice())
			this.setChoice(newStyle.getChoice(),false);

		if (newStyle.getIncludeData())
			this.setData(newStyle.getData());

		if (newStyle.getIncludeUserAttrs())
			this.setUserAttrs(newStyle.getUserAttrs());

		if (newStyle.getIncludeForeground())
			this.setForeground(newStyle.getForeground());

		if (newStyle.getIncludeBackground())
			this.setBackground(newStyle.getBackground());

		if (newStyle.getIncludeDraw3dFrame())
			this.setDraw3dFrame(newStyle.getDraw3dFrame());

		if (newStyle.getIncludeBorders(coBorderTop))
			this.setBorders(coBorderTop,newStyle.getBorders(coBorderTop));

		if (newStyle.getIncludeBorders(coBorderLeft))
			this.setBorders(coBorderLeft,newStyle.getBorders(coBorderLeft));

		if (newStyle.getIncludeBorders(coBorderBottom))
			this.setBorders(coBorderBottom,newStyle.getBorders(coBorderBottom));

		if (newStyle.getIncludeBorders(coBorderRight))
			this.setBorders(coBorderRight,newStyle.getBorders(coBorderRight));

		if (newStyle.getIncludeAllowEnter())
			this.setAllowEnter(newStyle.getAllowEnter());

		if (newStyle.getIncludeReadOnly())
			this.setReadOnly(newStyle.getReadOnly());

		// The flag is raised by hand for the same reason as in applyNew: setCovered leaves it
		// alone.
		if (newStyle.getIncludeCovered())
		{
			this.setCovered(newStyle.isCovered());
			this.setIncludeCovered(true);
		}

		if (newStyle.getIncludeWrapText())
			this.setWrapText(newStyle.getWrapText());

		if (newStyle.getIncludeEnabled())
			this.setEnabled(newStyle.getEnabled());

		if (newStyle.getIncludeMaxLength())
			this.setMaxLength(newStyle.getMaxLength());

		if (newStyle.getIncludeHorizontalAlignment())
			this.setHorizontalAlignment(newStyle.getHorizontalAlignment());

		if (newStyle.getIncludeVerticalAlignment())
			this.setVerticalAlignment(newStyle.getVerticalAlignment());

		if (newStyle.getIncludeControl())
			this.setControl(newStyle.getControl());

		// If newStyle defines a null font, setFont ignores it, so this style's font and flag stay
		// as they were.
		if (newStyle.getIncludeFont())
			this.setFont(newStyle.getFont());

		if (newStyle.getIncludeBaseStyle())
			this.setBaseStyle(newStyle.getBaseStyle());


		if (newStyle.getIncludeMergeCell())
			this.setMergeCell(newStyle.getMergeCell());
		
		if(newStyle.getIncludeFloatCell())
			this.setFloatCell(newStyle.getFloatCell());
		
		if(newStyle.getIncludeFloodCell())
			this.setFloodCell(newStyle.getFloodCell());
		
	}
	/**
	 * Because the parameter is GXStyle, this overloads Object.equals(Object) and is reached only
	 * with a GXStyle-typed argument. It checks attributes in turn and returns false at the first
	 * difference. Value and choice, the alignments, the font and the merge mode compare flags
	 * first and values only when defined. Allow-enter, read-only, wrap, enabled, max length, float
	 * and flood compare values whatever their flags say. Control and base style compare flags
	 * only, and the covered state is not compared.
	 */
	public boolean equals( GXStyle newStyle){
		if (this.getIncludeValue() != newStyle.getIncludeValue())
			return false;
		if (this.getIncludeValue() )
		{
			if( !this.getValue().equals(newStyle.getValue())) return false;
		}
		if (this.getIncludeChoice() != newStyle.getIncludeChoice())
			return false;
		if (this.getIncludeChoice())
		{
			if( !this.getChoice().equals(newStyle.getChoice()) )return false;
		}

		// From here through the borders, the value is compared first whenever this style defines
		// it, and the flags are compared afterwards. Data and colors use their own equals, and
		// user attrs treat two nulls as equal.
		if (this.getIncludeData())
			if( !this.getData().equals(newStyle.getData()) )return false;
		if (this.getIncludeData() != newStyle.getIncludeData())
			return false;

		if (this.getIncludeUserAttrs() )
			if( this.getUserAttrs()==null ? newStyle.getUserAttrs()!=null : !this.getUserAttrs().equals(newStyle.getUserAttrs()) )return false;
		if (this.getIncludeUserAttrs() != newStyle.getIncludeUserAttrs())
			return false;


		if (this.getIncludeForeground() )
			if ( !this.getForeground().equals(newStyle.getForeground()))return false;
		if (this.getIncludeForeground() != newStyle.getIncludeForeground())
			return false;

		if (this.getIncludeBackground())
			if (  !this.getBackground().equals(newStyle.getBackground()))return false;
		if (this.getIncludeBackground() != newStyle.getIncludeBackground())
			return false;

		if (this.getIncludeDraw3dFrame() )
			if(  this.getDraw3dFrame() != newStyle.getDraw3dFrame()) return false;
		if (this.getIncludeDraw3dFrame() != newStyle.getIncludeDraw3dFrame())
			return false;


		if (this.getIncludeBorders(coBorderTop) ) 
			if( !this.getBorders(coBorderTop).equals(newStyle.getBorders(coBorderTop)) )return false;

		if (this.getIncludeBorders(coBorderLeft) ) 
			if( !this.getBorders(coBorderLeft).equals(newStyle.getBorders(coBorderLeft)) )return false;

		if (this.getIncludeBorders(coBorderBottom) ) 
			if( !this.getBorders(coBorderBottom).equals(newStyle.getBorders(coBorderBottom)))	return false;

		if (this.getIncludeBorders(coBorderRight))
			if( !this.getBorders(coBorderRight).equals(newStyle.getBorders(coBorderRight)) )return false;

		if (this.getIncludeBorders(coBorderTop) != newStyle.getIncludeBorders(coBorderTop))
			return false;

		if (this.getIncludeBorders(coBorderLeft) != newStyle.getIncludeBorders(coBorderLeft))
		return false;

		if (this.getIncludeBorders(coBorderBottom) != newStyle.getIncludeBorders(coBorderBottom))
		return false;

		if (this.getIncludeBorders(coBorderRight) != newStyle.getIncludeBorders(coBorderRight))
			return false;

		// For these booleans and the max length, the stored values must match even when neither
		// style defines them, so two styles that differ only in an undefined leftover value
		// compare unequal.
		if (this.getIncludeAllowEnter() != newStyle.getIncludeAllowEnter())
		return false;
		if ( this.getAllowEnter() != newStyle.getAllowEnter())return false;

		if (this.getIncludeReadOnly() != newStyle.getIncludeReadOnly())
		return false;
		if ( this.getReadOnly() != newStyle.getReadOnly())return false;

		if (this.getIncludeWrapText() != newStyle.getIncludeWrapText())
			return false;
		if ( this.getWrapText() != newStyle.getWrapText())return false;

		if (this.getIncludeEnabled() != newStyle.getIncludeEnabled())
			return false;
		if ( this.getEnabled() != newStyle.getEnabled())return false;

		if (this.getIncludeMaxLength() != newStyle.getIncludeMaxLength())
		return false;
		if ( this.getMaxLength() != newStyle.getMaxLength())return false;

		if (this.getIncludeHorizontalAlignment() != newStyle.getIncludeHorizontalAlignment())
		return false;
		if (this.getIncludeHorizontalAlignment() )
			if(  this.getHorizontalAlignment() != newStyle.getHorizontalAlignment() )
				return false;

		if (this.getIncludeVerticalAlignment() != newStyle.getIncludeVerticalAlignment())
			return false;
		if (this.getIncludeVerticalAlignment()  )
			if( this.getVerticalAlignment() != newStyle.getVerticalAlignment())
				return false;

		// Control and base style match on flags alone; the referenced objects are not compared.
		if (this.getIncludeControl() != newStyle.getIncludeControl())
			return false;

		if (this.getIncludeFont() != newStyle.getIncludeFont())
			return false;
		if (this.getIncludeFont()  ) 
			if( !this.getFont().equals(newStyle.getFont()) )
				return false;

		if (this.getIncludeBaseStyle() != newStyle.getIncludeBaseStyle())
			return false;

		if (this.getIncludeMergeCell() != newStyle.getIncludeMergeCell())
			return false;
		if (this.getIncludeMergeCell()  )
			if( this.getMergeCell() != newStyle.getMergeCell() )
				return false;

		if(this.getIncludeFloatCell()!=newStyle.getIncludeFloatCell())
			return false;
		
		if(this.getFloatCell()!=newStyle.getFloatCell())
			return false;
		
		if(this.getIncludeFloodCell()!=newStyle.getIncludeFloodCell())
			return false;
		
		if(this.getFloodCell()!=newStyle.getFloodCell())
			return false;
		
		
		
		return true;
	}

	/**
	 * Painting is left to the attached control, which receives this style along with the cell
	 * rectangle, row and column. With no control, nothing is drawn.
	 */
	public void doPaint(Graphics g,Rectangle rc,int nRow,int nCol){
		if (m_MyControl!=null)
			m_MyControl.draw(g, rc, nRow, nCol, this);
	}
	
	/**
	 * The m_Borders and incBorders arrays are copied, so a border set on the clone leaves the
	 * original as it is. The control, the base style, the font and the data object are shared.
	 */
	public synchronized Object clone()
	{
		try
		{
			GXStyle style = (GXStyle)super.clone();
			style.m_Borders = (Color[])m_Borders.clone();
			style.incBorders = (boolean[])incBorders.clone();
			return style;
		}
		catch(CloneNotSupportedException e)
		{
			// Cannot happen, since the class implements Cloneable; InternalError marks the case as
			// impossible.
			throw new InternalError();
		}
	}
}

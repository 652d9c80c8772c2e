/*
 * Shows the live state of one I/O module's digital points on a grid of 32 labels, with text giving
 * its input and output reference ranges. showActualModule looks the module up through a TrafficCop
 * and numbers the labels in use: outputs take the first labels and inputs follow. It then starts
 * one MonitorBits per direction, each feeding a DigitalListener that recolors its own slice of the
 * shared label array. Old monitors are stopped before new ones replace them; actionPerformed stops
 * both and runs on the back button or when no module descriptor is found.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.MonitorBits;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DigitalPanel extends Panel implements ActionListener {

    private final static Color myLightYellow=new Color(240,243,187);
    /**
     * Size of the label grid; a module with more than this many points is clipped to fit it.
     */
    private final static int number = 32;
    /**
     * Because the field is static, every DigitalPanel shares the cop given to the most recent
     * constructor call.
     */
    private static TrafficCop myCop;
    /**
     * The DigitalDataPanel constructor fills this array, and both listeners then write colors into
     * it by index.
     */
    private Label[] labelArray = new Label[number];
    private MonitorBits monitorInBean;
   private MonitorBits monitorOutBean;
    private DigitalListener digitalInListener;
    private DigitalListener digitalOutListener;
    private ModuleDescriptor modDesc = new ModuleDescriptor();
    private CommBean comm;
    private Label titleLabel;
    private DigitalDataPanel dataPanel;
    private Button backbutton;
    private GridBagConstraints constraints;
    private GridBagLayout gbLayout;
    /**
     * The placeholder text is replaced on each showActualModule call.
     */
    Label inputRangeLabel= new Label("Input Range xxxxxx - xxxxxx", Label.CENTER);
    Label outputRangeLabel= new Label("Output Range xxxxxx - xxxxxx", Label.CENTER);
//----------------------------------------------
// Constructor
//----------------------------------------------


    public DigitalPanel(CommBean comm, TrafficCop c, Button back) {
       super();

        this.comm = comm;
        myCop = c;
        backbutton = back;

        // Without a cop, a new one is built from the comm bean.
        if (myCop == null)
            myCop = new TrafficCop(comm);

        setBackground(myLightYellow);
        constraints = new GridBagConstraints();
        gbLayout = new GridBagLayout();
        setLayout(gbLayout);
        Panel p1=new Panel();
        titleLabel=new Label("Digital Screen  -  Drop # xx Rack # xx Slot # xxx ", Label.CENTER);
        titleLabel.setFont(new Font("TimesRoman", Font.BOLD, 16));
        p1.add(titleLabel);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill=  GridBagConstraints.NONE;
        constraints.gridx=1;
        constraints.gridy=1;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        add(p1,constraints);
        // Passing labelArray here makes the data panel create and store all 32 labels before any
        // listener uses them.
        dataPanel=new DigitalDataPanel(labelArray,number);
        Panel dataInsidePanel=new Panel();
        dataInsidePanel.setLayout(new FlowLayout());
        dataInsidePanel.setBackground(myLightYellow);
        ThreeDBorder thdpanel=new ThreeDBorder(dataPanel,4,0);
        dataInsidePanel.add(thdpanel,BorderLayout.CENTER);
        constraints.gridy++;
        add(dataInsidePanel,constraints);
        DigitalAddrPanel addrPanel=new DigitalAddrPanel(inputRangeLabel,outputRangeLabel);
        constraints.gridy++;
        constraints.fill=  GridBagConstraints.HORIZONTAL;
        add(addrPanel,constraints);
        // Pressing back stops both monitors through actionPerformed.
        backbutton.addActionListener(this);
	}

//----------------------------------------------
// Resets the digital screen labels to a new
// module, showing its outputs and inputs
//----------------------------------------------

    public void showActualModule(short headSlot, short drop, short rack, short slot, CommBean comm, short dropType, String label) {
        int numOut;
        int numIn;
        int ix = 0;
        int digitalPos = 0;
        titleLabel.setText(label + ": " + "Drop " + drop + "  Rack " + rack + "  Slot " + slot);
        // A null descriptor leaves every label as a magenta "?" and stops any monitors already
        // running.
        modDesc = myCop.getModuleIO(headSlot, drop, rack, slot, dropType);
        if (modDesc == null) {
        	// actionPerformed ignores its argument, so passing null just stops both monitors.
        	actionPerformed(null);
        	for (ix = 0; ix < labelArray.length; ix++) {
	        	labelArray[ix].setText("?");
	        	labelArray[ix].setForeground(Color.magenta);
        	}
        	return;
        }
        // Converts byte counts to point counts; 2 input bytes give 16 points.
        numIn = (int) (modDesc.numInputBytes * 8);
        numOut = (int) (modDesc.numOutputBytes * 8);
        boolean fOutputs= (numOut>0)?true : false;
        if(fOutputs)
        {
	        if(modDesc.outputsReference==1) // 0xxxxx
	        {
	        	int numBits=numOut;
	        	// Adding 1000000 and dropping the leading digit pads the reference to six digits;
	        	// a start of 17 with 16 bits shows 000017 - 000032.
	        	Integer iBegOutputRef=new Integer(modDesc.outStartReference+1000000);
	        	Integer iEndOutputRef=new Integer(modDesc.outStartReference+1000000+numBits-1);
				String begOutString=iBegOutputRef.toString();
				String endOutString=iEndOutputRef.toString();
	        	outputRangeLabel.setText("Output Range " + begOutString.substring(1) + " - " + endOutString.substring(1));
	        }
        	else // 4xxxxx
        	{
	        	// Rounds bits up to whole 16-bit registers: 24 bits give (24+15)/16 = 2, so a
	        	// start of 5 shows 400005 - 400006.
	        	int numRegs=(numOut+15)/16;
	        	Integer iBegOutputRef=new Integer(modDesc.outStartReference+400000);
	        	Integer iEndOutputRef=new Integer(modDesc.outStartReference+400000+numRegs-1);
	        	outputRangeLabel.setText("Output Range " + iBegOutputRef.toString()+ " - " + iEndOutputRef.toString());
        	}
        		
        }
        else
        	outputRangeLabel.setText("");
        boolean fInputs= (numIn>0)?true : false;
        if(fInputs)
        {
	        if(modDesc.inputsReference==0) // 1xxxxx
	        {
	        	int numBits=numIn;
	        	// Adding 100000 already yields six digits, so no digit is trimmed here.
	        	Integer iBegInputRef=new Integer(modDesc.inStartReference+100000);
	        	Integer iEndInputRef=new Integer(modDesc.inStartReference+100000+numBits-1);
	        	inputRangeLabel.setText("Input Range " + iBegInputRef.toString()+ " - " + iEndInputRef.toString());
	        }
        	else // 3xxxxx
        	{
	        	int numRegs=(numIn+15)/16;
	        	Integer iBegInputRef=new Integer(modDesc.inStartReference+300000);
	        	Integer iEndInputRef=new Integer(modDesc.inStartReference+300000+numRegs-1);
	        	inputRangeLabel.setText("Input Range " + iBegInputRef.toString()+ " - " + iEndInputRef.toString());
        	}
        		
        }
        else
        	inputRangeLabel.setText("");
        

        // One side over 32 is cut to 32 and hides the other side; 40 outputs with 8 inputs show
        // outputs 1 to 32 only.
        if ((numIn > 32) || (numOut > 32)) {
        	if(numOut>32)
        	{
        		numOut = 32;
        		fInputs=false;
        	}
        	else
        	{
        		numIn=32;
        		fOutputs=false;
        	}
        } else if (numIn + numOut > 32) {
        	fInputs = false;
        }

        // Black on the black label background hides every number until the loops below recolor the
        // labels in use.
        for (ix = 0; ix < labelArray.length; ix++) {
        	labelArray[ix].setForeground(Color.black);
        }

        // The previous monitors are deregistered and lose their listeners so they no longer
        // recolor labels meant for the new module.
        if (monitorOutBean != null) {
        	monitorOutBean.deregister();
            if(digitalOutListener!=null)
                monitorOutBean.removePropertyChangeListener(digitalOutListener);
       }
        
        if (monitorInBean != null) {
        	monitorInBean.deregister();
            if(digitalInListener!=null)
                monitorInBean.removePropertyChangeListener(digitalInListener);
        }
        
        if (fOutputs) {
        	// Inputs start after the outputs rounded up to a multiple of 8, or at 16 for small
        	// modules; 12 outputs with 20 inputs give 16.
        	if (numOut > 16 || numIn > 16)
        		digitalPos = ((numOut + 7) / 8) * 8;
        	else
        		digitalPos = 16;
            for (ix = 0; ix < numOut; ix++) {
            	labelArray[ix].setText(Integer.toString(ix + 1));
            	labelArray[ix].setForeground(Color.darkGray);
            }
         
            // Only output codes 1 and 3 get a monitor; any other code still numbers the labels but
            // leaves them unlit.
            if(modDesc.outputsReference==1 || modDesc.outputsReference==3)
            {
            	// The last argument is true for register data, so the listener left-justifies
            	// fewer than 16 bits.
            	digitalOutListener=new DigitalListener(labelArray,numOut,0,modDesc.outputsReference==3);
	        	monitorOutBean=new MonitorBits(comm.getAdaptor());
	        	if(modDesc.outputsReference==1)
	        	{
	        		// The address is a prefix digit followed by the start reference; datatype 1
	        		// counts the quantity in bits.
	        		monitorOutBean.setAddress("0"+Integer.toString(modDesc.outStartReference));
	        		monitorOutBean.setDatatype((short)1);
	        		monitorOutBean.setQuantity((short)numOut);
	        	}
	        	else 
	        	{
	           		// Datatype 5 counts the quantity in 16-bit registers rather than in bits.
	           		monitorOutBean.setAddress("4"+Integer.toString(modDesc.outStartReference));
	           		monitorOutBean.setDatatype((short)5);
	           		monitorOutBean.setQuantity((short)((numOut+15)/16));
	        	}
	        	// The listener is attached before register so it is in place once the monitor
	        	// starts.
	        	monitorOutBean.addPropertyChangeListener(digitalOutListener);
	        	monitorOutBean.register();
	   		}
        }
                    
        // Add the inputs
        if (fInputs) {
            for (ix = 0; ix < numIn; ix++) {
            	// digitalPos + numIn can pass 32; with 12 outputs and 20 inputs, inputs 17 to 20
            	// get no label.
            	if (digitalPos + ix < labelArray.length) {
            		labelArray[digitalPos + ix].setText(Integer.toString(ix + 1));
            		labelArray[digitalPos + ix].setForeground(Color.darkGray);
            	}
            }
            // Input codes 0 and 2 follow the same pattern as output codes 1 and 3.
            if(modDesc.inputsReference==0 || modDesc.inputsReference==2)
            {
            	// This listener's slice starts at digitalPos, so input updates never touch the
            	// output labels.
            	digitalInListener=new DigitalListener(labelArray,numIn,digitalPos,modDesc.inputsReference==2);
	          	monitorInBean=new MonitorBits(comm.getAdaptor());
	           	if(modDesc.inputsReference==0)
	          	{
	        		monitorInBean.setAddress("1"+Integer.toString(modDesc.inStartReference));
	        		monitorInBean.setDatatype((short)1);
	        		monitorInBean.setQuantity((short)numIn);
	          	}
	           	else 
	           	{
	           		monitorInBean.setAddress("3"+Integer.toString(modDesc.inStartReference));
	           		monitorInBean.setDatatype((short)5);
	           		monitorInBean.setQuantity((short)((numIn+15)/16));
	           	}
	           	monitorInBean.addPropertyChangeListener(digitalInListener);
	           	monitorInBean.register();
            }
        }
    }
    public void actionPerformed(ActionEvent ae) {
        // Clearing the fields makes later calls skip a monitor that is already stopped.
        if (monitorInBean != null) {
            monitorInBean.deregister();
            monitorInBean.removePropertyChangeListener(digitalInListener);
            monitorInBean = null;
            digitalInListener = null;
        }
        
        if (monitorOutBean != null) {
            monitorOutBean.deregister();
            monitorOutBean.removePropertyChangeListener(digitalOutListener);
            monitorOutBean = null;
            digitalOutListener = null;
        }
        
    }

    
}

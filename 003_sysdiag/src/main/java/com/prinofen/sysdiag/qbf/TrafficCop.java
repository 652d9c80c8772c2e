package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.GetUInt;

/**
 * Reads the PLC's traffic cop: the drops configured on each head and the modules in their racks
 * with their I/O references. The table is read once, in the constructor, from page 0 of the PLC's
 * memory; configuration word 800050 holds its address.
 *
 * Table layout, in words:
 *   +0 length of the table, +1 number of drops, then one descriptor per drop:
 *   +0 drop number (low byte), head slot (high byte)
 *   +1 drop type (low byte: 0 800-series I/O, 1 Quantum I/O, 2 DIO), flags (high byte: 0x01 read only)
 *   +2 number of modules, then six words per module:
 *      rack (high byte) and slot (low byte); personality;
 *      input bytes (low byte), reference type (bits 8-9: 0 = 1x, 2 = 3x);
 *      input start reference;
 *      output bytes (low byte), reference type (bits 8-9: 1 = 0x, 3 = 4x);
 *      output start reference.
 */
class TrafficCop {
    private static final String TCOP_ADDR = "800050";
    private static final String MACH_STATUS = "800105";
    private static final int TCOP_BIT = 0x4000;
    private static final int DROP_WORDS = 3;
    private static final int MODULE_WORDS = 6;

    /**
     * Drops in table order; static because the rack views reach it through the class.
     */
    static DropDescriptor[] dDescArray = new DropDescriptor[0];

    private boolean valid;
    private int tcopAddress;
    private short tcopLength;
    private short tcopDrops;

    TrafficCop(CommBean comm) {
        GetUInt gui = new GetUInt(comm.getServer());
        try {
            gui.setAddress(MACH_STATUS);
            gui.readValues();
            if ((gui.getValue() & TCOP_BIT) != 0)
                return;
            gui.setAddress(TCOP_ADDR);
            gui.readValues();
            tcopAddress = gui.getValue();
            if (tcopAddress == 0)
                return;
            gui.setAddress("8" + tcopAddress);
            gui.setQuantity((short) 2);
            gui.readValues();
            int[] header = gui.getValues();
            if (header[0] <= 2)
                return;
            gui.setQuantity((short) header[0]);
            gui.readValues();
            int[] table = gui.getValues();
            tcopLength = (short) header[0];
            tcopDrops = (short) header[1];
            dDescArray = new DropDescriptor[tcopDrops];
            int p = 2;
            for (int d = 0; d < tcopDrops; d++) {
                DropDescriptor dd = new DropDescriptor();
                dd.dropNumber = (short) (table[p] & 0xFF);
                dd.headSlotNum = (byte) (table[p] >> 8);
                dd.dropType = (short) (table[p + 1] & 0xFF);
                dd.readOnly = (table[p + 1] & 0x100) != 0;
                dd.numModulesCfgd = (short) table[p + 2];
                p += DROP_WORDS;
                dd.mDescArray = new ModuleDescriptor[dd.numModulesCfgd];
                for (int m = 0; m < dd.numModulesCfgd; m++, p += MODULE_WORDS) {
                    ModuleDescriptor md = new ModuleDescriptor();
                    md.rack = (short) (table[p] >> 8);
                    md.slot = (short) (table[p] & 0xFF);
                    md.modulePerson = table[p + 1];
                    md.numInputBytes = (short) (table[p + 2] & 0xFF);
                    md.inputsReference = (short) ((table[p + 2] >> 8) & 3);
                    md.inStartReference = table[p + 3];
                    md.numOutputBytes = (short) (table[p + 4] & 0xFF);
                    md.outputsReference = (short) ((table[p + 4] >> 8) & 3);
                    md.outStartReference = table[p + 5];
                    dd.mDescArray[m] = md;
                }
                dDescArray[d] = dd;
            }
            valid = true;
        } catch (Exception e) {
            // A failed or short read leaves an invalid, empty traffic cop.
            e.printStackTrace();
            tcopDrops = 0;
            dDescArray = new DropDescriptor[0];
        }
    }

    boolean isTCopValid() {
        return valid;
    }

    int getTCopAddress() {
        return tcopAddress;
    }

    short getTCopLength() {
        return tcopLength;
    }

    short getTCopDrops() {
        return tcopDrops;
    }

    /**
     * The modules of one rack of a drop that is not a DIO drop, by slot; slots with nothing
     * configured keep the empty personality 0x7FFF.
     */
    ModuleList getModuleList(short drop, short rack) {
        ModuleList list = new ModuleList();
        for (int d = 0; d < tcopDrops; d++) {
            DropDescriptor dd = dDescArray[d];
            if (dd.dropNumber != drop || dd.dropType == 2)
                continue;
            for (int m = 0; m < dd.numModulesCfgd; m++) {
                ModuleDescriptor md = dd.mDescArray[m];
                if (md.rack != rack)
                    continue;
                ModElement el = new ModElement();
                el.personality = md.modulePerson;
                list.addModule(md.slot, el);
            }
            break;
        }
        return list;
    }

    /**
     * The module in a slot of a drop of the given type on the given head, or null if none is
     * configured there.
     */
    ModuleDescriptor getModuleIO(short headSlot, short drop, short rack, short slot, short dropType) {
        for (int d = 0; d < tcopDrops; d++) {
            DropDescriptor dd = dDescArray[d];
            if (dd.dropNumber != drop || dd.dropType != dropType || dd.headSlotNum != headSlot)
                continue;
            for (int m = 0; m < dd.numModulesCfgd; m++) {
                ModuleDescriptor md = dd.mDescArray[m];
                if (md.rack == rack && md.slot == slot)
                    return md;
            }
        }
        return null;
    }
}

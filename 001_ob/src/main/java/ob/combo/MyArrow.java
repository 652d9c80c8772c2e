/*
 * Arrow with a fixed 15x19 minimum that, once given a non-zero size, reports that size as
 * preferred so layouts keep it.
 */
package ob.combo;

import java.awt.Dimension;
import java.io.Serializable;

import ob.button.Arrow;

	class MyArrow extends Arrow implements Serializable{

		MyArrow(int p0){
			super(p0);
		}

		public Dimension getMinimumSize(){
			return new Dimension(15, 19);
		}

		public Dimension getPreferredSize(){
			if(getSize().width>0 && getSize().height>0)
				return getSize();
			else
				return getMinimumSize();
		}
}

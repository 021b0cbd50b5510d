package com.alrebex.rooban.tools.systemPatch.elf;

import java.io.IOException;

/**
 * Section header entry of the 32-bit header; read by ReLinker's reader of the same name.
 */
public class Section32Header extends com.getkeepsafe.relinker.elf.Section32Header {

    public Section32Header(ElfParser parser, Elf.Header header, int index) throws IOException {
        super(parser, header, index);
    }
}

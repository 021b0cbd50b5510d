package com.alrebex.rooban.tools.systemPatch.elf;

import java.io.IOException;

/**
 * Program header entry of the 64-bit header; read by ReLinker's reader of the same name.
 */
public class Program64Header extends com.getkeepsafe.relinker.elf.Program64Header {

    public Program64Header(ElfParser parser, Elf.Header header, long index) throws IOException {
        super(parser, header, index);
    }
}

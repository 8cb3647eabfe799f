/*
 * Checked exception that DbankFileCachUtils throws when a path is not a usable picture; its
 * default message is "Illegal Picture".
 */
package com.dorbebex.club.utils.upload.dbank;

class IllegalPictureException extends Exception {
    private static final long serialVersionUID = 1L;

    public IllegalPictureException(String message){
        super(message);
    }

    public IllegalPictureException(){
        super("Illegal Picture");
    }

}

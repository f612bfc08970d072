package com.example.ccchatlibrary;

public class DocPreviewAdapter {
//GEN
}

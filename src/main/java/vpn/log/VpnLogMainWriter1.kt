package vpn.log

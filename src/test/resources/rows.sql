insert into bs_center values ('571', 'C1', 1), ('572', 'C1', 2), ('580', 'C2', 12), ('991', 'C3', 9);
insert into res_num_hlr values ('13900001', '572'), ('1390001', '571'), ('139000200', '580'), ('21', '571');
insert into bs_transfer values ('BillId', '13900001111'), ('CustId', '123456');
insert into bs_para_detail values ('X_GLOBAL_SWITCH_BCC', '1');
